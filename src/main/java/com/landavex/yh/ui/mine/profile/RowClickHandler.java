/*
 * Performs the action for a tapped profile row on the ProfileActivity held in owner and returns
 * Unit. Rows 0 and 3 need permissions. If the permissions are granted, these rows open the avatar
 * image picker or the location picker at once; otherwise they request the permissions with codes 6
 * and 7, which the activity's onRequestPermissionsResult completes. Rows 1 and 4 start editor
 * screens with request codes 0 and 1, whose results return through onActivityResult. Row 2 shows a
 * birth-date wheel, and row 5 saves the user through the presenter.
 */
package com.landavex.yh.ui.mine.profile;

import com.bigkoo.pickerview.configure.PickerOptions;
import com.bigkoo.pickerview.view.TimePickerView;
import com.landavex.yh.R;
import com.landavex.yh.ui.common.TextActivity;
import com.landavex.yh.ui.mine.TagActivity;

import androidx.core.app.ActivityCompat;

import app.core.FileNames;
import app.core.UploadCoroutine;
import app.ui.picker.MediaType;
import app.ui.picker.PickerLauncher;
import app.profile.dialog.AvatarSaveCallback;
import app.profile.dialog.AvatarUploadCallback;
import app.profile.dialog.BirthDateListener;
import app.profile.dialog.PermissionNames;
import app.profile.dialog.ProfileErrorReporter;
import app.profile.dialog.ProfilePresenter;
import app.profile.dialog.SetUserInternalCoroutine;
import app.auth.CommonUtils;
import app.api.model.User;

import java.io.File;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.Objects;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

import kotlinx.coroutines.Dispatchers;

import org.jetbrains.anko.internals.AnkoInternals;

import permissions.dispatcher.PermissionUtils;

/**
 * Click handler for the rows of the profile screen; {@code index} selects the row.
 */
public final class RowClickHandler extends Lambda implements Function1 {
	/**
	 * Row number from 0 to 5, as assigned in ProfileActivity.initView; any other value makes
	 * invoke throw.
	 */
	public final int index;
	/**
	 * invoke casts this to ProfileActivity on every use, so any other object fails with
	 * ClassCastException.
	 */
	public final Object owner;

	@Override
	public final Object invoke(Object view) {
		Unit unit = Unit.INSTANCE;
		switch ( this.index ) {
		case 0:
			String[] galleryPermissions = PermissionNames.GALLERY;
			if ( PermissionUtils.hasSelfPermissions((ProfileActivity) this.owner, Arrays.copyOf(galleryPermissions, galleryPermissions.length)) ) {
				PickerLauncher.start((ProfileActivity) this.owner, MediaType.IMAGE, 1, new AvatarUploadCallback((ProfileActivity) this.owner));
			} else {
				ActivityCompat.requestPermissions((ProfileActivity) this.owner, galleryPermissions, 6);
			}
			return unit;
		case 1:
			String nick = ((ProfileActivity) this.owner).user.getNick();
			// Request code 0 routes the result to the nick branch of onActivityResult. The current
			// nick is prefilled, and min and max pass the 2 to 10 character bounds.
			AnkoInternals.internalStartActivityForResult((ProfileActivity) this.owner, TextActivity.class, 0, new Pair[]{
					new Pair<>("title", "昵称"),
					new Pair<>("hint", "输入你的昵称（2-10个字符）"),
					new Pair<>("data", nick),
					new Pair<>("min", 2),
					new Pair<>("max", 10)});
			return unit;
		case 2:
			Objects.requireNonNull((ProfileActivity) this.owner);
			// The allowed range runs from 40 to 18 years before today. With current year Y, start
			// is Y-40 and end is Y-18, both on today's month and day.
			int year = Calendar.getInstance().get(Calendar.YEAR);
			int month = Calendar.getInstance().get(Calendar.MONTH);
			int day = Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
			Calendar minDate = Calendar.getInstance();
			minDate.set(year - 40, month, day);
			Calendar maxDate = Calendar.getInstance();
			maxDate.set(year - 18, month, day);
			Calendar date = Calendar.getInstance();
			// The wheel starts at the stored birth string parsed as yyyy-MM-dd. The chosen date
			// goes to BirthDateListener.
			date.setTime(CommonUtils.parseDate(((ProfileActivity) this.owner).user.getBirth(), "yyyy-MM-dd"));
			BirthDateListener listener = new BirthDateListener((ProfileActivity) this.owner);
			PickerOptions builder = new PickerOptions(2);
			builder.context = (ProfileActivity) this.owner;
			builder.timeSelectListener = listener;
			builder.date = date;
			builder.startDate = minDate;
			builder.endDate = maxDate;
			builder.label_year = "年";
			builder.label_month = "月";
			builder.label_day = "日";
			// Empty time labels leave only year, month and day labelled.
			builder.label_hours = "";
			builder.label_minutes = "";
			builder.label_seconds = "";
			builder.textContentCancel = "取消";
			builder.textContentConfirm = "确定";
			builder.bgColorWheel = ((ProfileActivity) this.owner).getResources().getColor(R.color.primary_light);
			builder.textColorTitle = ((ProfileActivity) this.owner).getResources().getColor(R.color.text);
			builder.bgColorTitle = ((ProfileActivity) this.owner).getResources().getColor(R.color.primary_light);
			builder.textColorCancel = ((ProfileActivity) this.owner).getResources().getColor(R.color.text_light);
			builder.textColorConfirm = ((ProfileActivity) this.owner).getResources().getColor(R.color.accent);
			builder.textColorCenter = ((ProfileActivity) this.owner).getResources().getColor(R.color.text);
			builder.textColorOut = ((ProfileActivity) this.owner).getResources().getColor(R.color.text_light);
			builder.dividerColor = ((ProfileActivity) this.owner).getResources().getColor(R.color.accent);
			builder.textSizeTitle = 14;
			builder.textSizeSubmitCancel = 14;
			builder.textSizeContent = 12;
			builder.lineSpacingMultiplier = 2.5F;
			TimePickerView picker = new TimePickerView(builder);
			picker.show();
			return unit;
		case 3:
			String[] locationPermissions = PermissionNames.LOCATION;
			if ( PermissionUtils.hasSelfPermissions((ProfileActivity) this.owner, Arrays.copyOf(locationPermissions, locationPermissions.length)) ) {
				((ProfileActivity) this.owner).showLocationPicker();
			} else {
				ActivityCompat.requestPermissions((ProfileActivity) this.owner, locationPermissions, 7);
			}
			return unit;
		case 4:
			String tag = ((ProfileActivity) this.owner).user.getTag();
			// Request code 1 routes the result to the tag branch of onActivityResult, with the
			// current tag passed as "data".
			AnkoInternals.internalStartActivityForResult((ProfileActivity) this.owner, TagActivity.class, 1, new Pair[]{new Pair<>("data", tag)});
			return unit;
		case 5:
			ProfilePresenter presenter = (ProfilePresenter) ((ProfileActivity) this.owner).presenter;
			// Without a presenter the save tap does nothing.
			if ( presenter != null ) {
				User user = ((ProfileActivity) this.owner).user;
				// a local avatar file is uploaded first, otherwise the user is saved directly
				if ( new File(user.getAvatar()).exists() ) {
					List files = CommonUtils.listOf(user.getAvatar());
					FileNames.FileKind type = FileNames.FileKind.AVATAR;
					AvatarSaveCallback onSuccess = new AvatarSaveCallback(presenter, user);
					ProfileErrorReporter onError = new ProfileErrorReporter(presenter);
					// The upload runs on the IO dispatcher. Success goes to AvatarSaveCallback
					// holding the presenter and user, and failure goes to ProfileErrorReporter.
					CommonUtils.launchOn(Dispatchers.getIO(), new UploadCoroutine(files, type, onSuccess, onError));
				} else {
					// The save runs in a coroutine; the UI thread does not wait for it.
					CommonUtils.launch(null, new SetUserInternalCoroutine(presenter, null, user), 1);
				}
			}
			return unit;
		default:
			// throw null raises a NullPointerException for an unknown index.
			throw null;
		}
	}

	public RowClickHandler(int index, Object owner) {
		// Arity 1 matches invoke's single view argument.
		super(1);
		this.index = index;
		this.owner = owner;
	}
}

/*
 * Shows and edits the signed-in user's profile. initView takes the user from SessionStore, binds
 * it to the rows and gives each row a RowClickHandler. Edits come back through onActivityResult
 * (nickname is request 0, tag is request 1), through the province/city picker, or through
 * permission results (codes 6 and 7). Each of these writes into the shared user field and then
 * re-runs bindUser. The user field must be set by initView before any of these paths run, since
 * requireUser throws otherwise. showProfileLoaded simply finishes the activity.
 */
package com.landavex.yh.ui.mine.profile;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bigkoo.pickerview.configure.PickerOptions;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.google.gson.Gson;
import com.makeramen.roundedimageview.RoundedImageView;
import com.landavex.yh.R;

import app.core.SessionStore;
import app.core.LocationManager;
import app.ui.picker.MediaType;
import app.ui.picker.PickerLauncher;
import app.profile.dialog.AvatarUploadCallback;
import app.profile.dialog.EmptyCallback;
import app.profile.dialog.ProfileErrorHandler;
import app.profile.dialog.ProfilePresenter;
import app.profile.dialog.ProfileView;
import app.auth.CommonUtils;
import app.api.APIError;
import app.api.model.Location;
import app.api.model.User;
import app.mvp.BaseMvpActivity;
import app.mvp.BasePresenter;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.Charsets;
import kotlin.text.StringsKt;

import permissions.dispatcher.PermissionUtils;

public final class ProfileActivity extends BaseMvpActivity implements ProfileView {
	/**
	 * Map from view id to view, created lazily on the first findViewCached call.
	 */
	public HashMap viewCache;
	public User user;

	public ProfileActivity() {
		super(false, 1);
	}

	@Override
	public BasePresenter createPresenter() {
		return new ProfilePresenter();
	}

	/**
	 * Checks the cache first and falls back to findViewById, storing the result. A null result is
	 * stored too, but get cannot tell it from a miss, so it is looked up again next time.
	 */
	public View findViewCached(int id) {
		if ( this.viewCache == null )
			this.viewCache = new HashMap();
		View view = (View) this.viewCache.get(id);
		if ( view == null ) {
			view = this.findViewById(id);
			this.viewCache.put(id, view);
		}
		return view;
	}

	/**
	 * Copies avatar, nick, birth, location and tag into their views. Every edit path calls this
	 * again so the screen mirrors the user field.
	 */
	public final void bindUser(User user) {
		RoundedImageView avatar = (RoundedImageView) this.findViewCached(R.id.mAvatarImage);
		Intrinsics.checkNotNullExpressionValue(avatar, "mAvatarImage");
		CommonUtils.loadImage(avatar, user.getAvatar(), false, 2);

		TextView nick = (TextView) this.findViewCached(R.id.mNickText);
		Intrinsics.checkNotNullExpressionValue(nick, "mNickText");
		nick.setText(user.getNick());

		TextView birth = (TextView) this.findViewCached(R.id.mBirthText);
		Intrinsics.checkNotNullExpressionValue(birth, "mBirthText");
		birth.setText(user.getBirth());

		TextView location = (TextView) this.findViewCached(R.id.mLocationText);
		Intrinsics.checkNotNullExpressionValue(location, "mLocationText");
		// Province and city are always joined with a slash, so empty strings for both show just
		// "/".
		location.setText(user.getProvince() + "/" + user.getCity());

		TextView tag = (TextView) this.findViewCached(R.id.mTagText);
		Intrinsics.checkNotNullExpressionValue(tag, "mTagText");
		// A blank tag shows the placeholder 请选择. Otherwise commas become slashes, so a stored
		// "a,b" is shown as "a/b".
		tag.setText(StringsKt.isBlank(user.getTag()) ? "请选择" : StringsKt.replace(this.user.getTag(), ",", "/", false));
	}

	@Override
	public void showProfileLoaded() {
		this.finish();
	}

	@Override
	public void onActivityResult(int request, int result, Intent data) {
		super.onActivityResult(request, result, data);
		// Any non-OK result leaves the user untouched and skips the rebind.
		if ( result == Activity.RESULT_OK ) {
			if ( request == 0 ) {
				// Request 0 is the nickname editor started by row 1. A null intent or a missing
				// "data" extra keeps the current nick.
				this.user.setNick((data != null ? data.getStringExtra("data") : null) != null ? data.getStringExtra("data") : this.user.getNick());
			}
			if ( request == 1 ) {
				// Request 1 is the tag screen started by row 4, with the same fallback to the
				// current tag.
				this.user.setTag((data != null ? data.getStringExtra("data") : null) != null ? data.getStringExtra("data") : this.user.getTag());
			}
			this.bindUser(this.user);
		}
	}

	@Override
	public int getLayoutId() {
		return R.layout.activity_profile;
	}

	/**
	 * Loads the bundled location list, splits it into provinces and their cities, and preselects
	 * the user's current province and city. It then shows a two-column picker whose confirm writes
	 * names and ids back into user.
	 */
	public final void showLocationPicker() {
		Gson gson = new Gson();
		InputStream stream = this.getResources().openRawResource(R.raw.location);
		Intrinsics.checkNotNullExpressionValue(stream, "resources.openRawResource(R.raw.location)");
		byte[] bytes = CommonUtils.readBytes(stream);
		Object[] objects = new Object[]{new LocationTypeToken()};
		// The token's getType carries the generic List type, so Gson builds Location objects
		// instead of generic maps.
		Object fromJson = gson.fromJson(new String(bytes, Charsets.UTF_8), ((LocationTypeToken) objects[0]).getType());
		final List location = (List) fromJson;
		Intrinsics.checkNotNullExpressionValue(location, "location");
		// entries without a parent (provinceId 0) are the provinces
		ArrayList provinceEntries = new ArrayList();
		Iterator iterator = location.iterator();
		while ( iterator.hasNext() ) {
			Object element = iterator.next();
			if ( ((Location) element).getProvinceId() == 0L ) {
				provinceEntries.add(element);
			}
		}
		final List provinceList = (List) provinceEntries;
		// for each province, the entries whose provinceId points at it
		ArrayList citiesByProvince = new ArrayList(CommonUtils.collectionSizeOrDefault(provinceList, 10));
		Iterator provinceIterator = provinceList.iterator();
		while ( provinceIterator.hasNext() ) {
			Location province = (Location) provinceIterator.next();
			ArrayList<Location> cities = new ArrayList<>();
			Iterator entryIterator = location.iterator();
			while ( entryIterator.hasNext() ) {
				Object element = entryIterator.next();
				// A city belongs to a province when its provinceId equals that province's cityId,
				// so both levels share one id space. Each province rescans the whole list.
				if ( ((Location) element).getProvinceId() == province.getCityId() ) {
					cities.add((Location) element);
				}
			}
			// Index i of cityList lines up with index i of provinceList; the picker columns and
			// the select listener both depend on this.
			citiesByProvince.add(cities);
		}
		final List cityList = (List) citiesByProvince;
		Iterator nameIterator = provinceList.iterator();
		int index = 0;
		int position = -1;
		while ( nameIterator.hasNext() ) {
			// Takes the first province whose name equals the stored province name. areEqual also
			// treats two nulls as equal.
			if ( Intrinsics.areEqual(((Location) nameIterator.next()).getName(), this.user.getProvince()) ) {
				position = index;
				break;
			}
			++index;
		}
		// A province name that matches no province (a user with none yet) starts at the first one.
		if ( position == -1 )
			position = 0;
		// Example: the stored province matched at index 3, so only the cities of province 3 are
		// searched for the stored city name.
		Iterator cityIterator = ((Iterable) cityList.get(position)).iterator();
		int cityIndex = 0;
		// Stays 0, the first city, when the stored city is not under the chosen province.
		int cityPosition = 0;
		while ( cityIterator.hasNext() ) {
			if ( Intrinsics.areEqual(((Location) cityIterator.next()).getName(), this.user.getCity()) ) {
				cityPosition = cityIndex;
				break;
			}
			++cityIndex;
		}
		// options1 and options2 are the chosen wheel indexes. They index provinceList and the
		// matching inner city list, and each Location's cityId is stored as its string id.
		OnOptionsSelectListener selectListener = new OnOptionsSelectListener() {
			@Override
			public final void onOptionsSelect(int options1, int options2, int options3, View view) {
				Location province = (Location) provinceList.get(options1);
				ProfileActivity.requireUser(ProfileActivity.this).setProvince(province.getName());
				ProfileActivity.requireUser(ProfileActivity.this).setProvinceId(String.valueOf(province.getCityId()));
				Location city = (Location) ((List) cityList.get(options1)).get(options2);
				ProfileActivity.requireUser(ProfileActivity.this).setCity(city.getName());
				ProfileActivity.requireUser(ProfileActivity.this).setCityId(String.valueOf(city.getCityId()));
				ProfileActivity.this.bindUser(ProfileActivity.requireUser(ProfileActivity.this));
			}
		};
		PickerOptions builder = new PickerOptions(1);
		builder.context = this;
		builder.optionsSelectListener = selectListener;
		// Initial wheel positions come from the two name searches above.
		builder.option1 = position;
		builder.option2 = cityPosition;
		builder.textContentCancel = "取消";
		builder.textContentConfirm = "确定";
		builder.bgColorWheel = this.getResources().getColor(R.color.primary_light);
		builder.textColorTitle = this.getResources().getColor(R.color.text);
		builder.bgColorTitle = this.getResources().getColor(R.color.primary_light);
		builder.textColorCancel = this.getResources().getColor(R.color.text_light);
		builder.textColorConfirm = this.getResources().getColor(R.color.accent);
		builder.textColorCenter = this.getResources().getColor(R.color.text);
		builder.textColorOut = this.getResources().getColor(R.color.text_light);
		builder.dividerColor = this.getResources().getColor(R.color.accent);
		builder.textSizeTitle = 14;
		builder.textSizeSubmitCancel = 14;
		builder.textSizeContent = 12;
		builder.lineSpacingMultiplier = 2.5F;
		OptionsPickerView picker = new OptionsPickerView<>(builder);
		ArrayList provinceNames = new ArrayList(CommonUtils.collectionSizeOrDefault(provinceList, 10));
		for ( Object entry : provinceList ) {
			provinceNames.add(((Location) entry).getName());
		}
		List options1Items = (List) provinceNames;
		ArrayList cityNames = new ArrayList(CommonUtils.collectionSizeOrDefault(cityList, 10));
		Iterator cityListIterator = cityList.iterator();
		while ( cityListIterator.hasNext() ) {
			Iterable iterable = (Iterable) cityListIterator.next();
			ArrayList names = new ArrayList(CommonUtils.collectionSizeOrDefault(iterable, 10));
			for ( Object item : iterable ) {
				names.add(((Location) item).getName());
			}
			cityNames.add((List) names);
		}
		List options2Items = (List) cityNames;
		List options3Items = null;
		// Province names and per-province city name lists, in the same order as provinceList and
		// cityList. There is no third column.
		picker.setPicker(options1Items, options2Items, options3Items);
		picker.show();
		// After the picker is shown, a location request starts only when a presenter exists.
		// Success goes to EmptyCallback and errors go to a ProfileErrorHandler built on the
		// presenter.
		ProfilePresenter presenter = (ProfilePresenter) this.presenter;
		if ( presenter != null )
			LocationManager.requestLocation(EmptyCallback.INSTANCE, new ProfileErrorHandler(presenter));
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		Intrinsics.checkNotNullParameter(permissions, "permissions");
		Intrinsics.checkNotNullParameter(grantResults, "grantResults");
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		Intrinsics.checkNotNullParameter(this, "$this$onRequestPermissionsResult");
		Intrinsics.checkNotNullParameter(grantResults, "grantResults");
		switch (requestCode) {
		case 6:
			// The copy only adapts grantResults to the varargs parameter.
			if ( PermissionUtils.verifyPermissions(Arrays.copyOf(grantResults, grantResults.length)) )
				PickerLauncher.start(this, MediaType.IMAGE, 1, new AvatarUploadCallback(this));
			else
				CommonUtils.showToast(this, "请允许应用读取文件");
			return;
		case 7:
			if ( PermissionUtils.verifyPermissions(Arrays.copyOf(grantResults, grantResults.length)) )
				this.showLocationPicker();
			else
				CommonUtils.showToast(this, "请允许应用获取位置");
			return;
		}
	}

	@Override
	public void onError(Throwable error) {
		Intrinsics.checkNotNullParameter(error, "error");
		Intrinsics.checkNotNullParameter(error, "error");
		Intrinsics.checkNotNullParameter(error, "error");
		CommonUtils.showToast(this, error.getMessage());
	}

	@Override
	public void onResult(APIError error) {
		Intrinsics.checkNotNullParameter(error, "error");
		Intrinsics.checkNotNullParameter(error, "error");
		Intrinsics.checkNotNullParameter(error, "error");
		CommonUtils.showToast(this, error.getMessage());
	}

	@Override
	public void initView() {
		User user = SessionStore.INSTANCE.getUser();
		Intrinsics.checkNotNull(user);
		this.user = user;
		this.bindUser(this.user);
		// The index picks the action: 0 avatar, 1 nick, 2 birth date, 3 location, 4 tag, and 5 the
		// mNext button that saves.
		CommonUtils.setOnClick((LinearLayout) this.findViewCached(R.id.mAvatarLayout), new RowClickHandler(0, this));
		CommonUtils.setOnClick((LinearLayout) this.findViewCached(R.id.mNickLayout), new RowClickHandler(1, this));
		CommonUtils.setOnClick((LinearLayout) this.findViewCached(R.id.mBirthLayout), new RowClickHandler(2, this));
		CommonUtils.setOnClick((LinearLayout) this.findViewCached(R.id.mLocationLayout), new RowClickHandler(3, this));
		CommonUtils.setOnClick((LinearLayout) this.findViewCached(R.id.mTagLayout), new RowClickHandler(4, this));
		CommonUtils.setOnClick((TextView) this.findViewCached(R.id.mNext), new RowClickHandler(5, this));
	}

	/**
	 * Used by the picker listener. When user is unset, throwUninitializedPropertyAccessException
	 * throws, so the null return is never reached.
	 */
	public static final User requireUser(ProfileActivity activity) {
		if ( activity.user != null )
			return activity.user;
		Intrinsics.throwUninitializedPropertyAccessException("mUser");
		return null;
	}
}

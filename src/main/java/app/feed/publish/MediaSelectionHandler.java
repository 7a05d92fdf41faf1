/*
 * Applies a picker result to the publish screen. It stores the picked file paths as the activity's
 * media list, refreshes the Next button and hides the keyboard, then fills each image slot in
 * order with the path at its index or a placeholder colour.
 */
package app.feed.publish;

import android.widget.EditText;
import android.widget.TextView;

import app.auth.CommonUtils;
import app.ui.picker.FileItem;

import com.landavex.yh.R;
import com.landavex.yh.ui.feed.publish.PublishActivity;
import com.landavex.yh.widget.SquareImageView;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import kotlin.text.StringsKt;

public final class MediaSelectionHandler extends Lambda<Unit> implements Function1<List<FileItem>, Unit> {
    public final PublishActivity activity;
    public final List imageViews;


    @Override
    public Unit invoke(List<FileItem> value) {
        Iterable<FileItem> iterable = value;
        int index = 0;
        // If imageViews is empty the loop never runs, so the media list and the Next button stay
        // as they were.
        for (Object next : this.imageViews) {
            int nextIndex = index + 1;
            // The index only turns negative after int overflow, which is reported as an error
            // instead of reading a wrong slot.
            if (index < 0) {
                CollectionsKt.throwIndexOverflow();
                throw null;
            }
            SquareImageView squareImageView = (SquareImageView) next;
            PublishActivity publishActivity = this.activity;
            ArrayList arrayList = new ArrayList(CommonUtils.collectionSizeOrDefault(iterable, 10));
            for (FileItem fileItem : iterable) {
                arrayList.add(fileItem.path);
            }
            // The list is replaced, not appended to, so a new pick discards the previous
            // selection.
            publishActivity.mediaList = arrayList;
            TextView textView = (TextView) this.activity.findCachedView(R.id.mNext);
            textView.setEnabled(!StringsKt.isBlank(this.activity.content) && !this.activity.mediaList.isEmpty());
            EditText editText = (EditText) this.activity.findCachedView(R.id.mInput);
            CommonUtils.hideKeyboard(editText, false, 1);
            // With three paths and four slots, indexes 0 to 2 get a path and index 3 gets null.
            String path = CollectionsKt.getOrNull(this.activity.mediaList, index);
            // Slots without a picked image show the placeholder colour
            if (path == null) {
                CommonUtils.loadColor(squareImageView, R.color.primary_light);
            } else {
                CommonUtils.loadImage(squareImageView, path, false, 2);
            }
            index = nextIndex;
        }
        return Unit.INSTANCE;
    }

    public MediaSelectionHandler(PublishActivity publishActivity, List imageViews) {
        super(1);
        this.activity = publishActivity;
        this.imageViews = imageViews;
    }
}

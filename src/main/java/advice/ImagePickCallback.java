/*
 * Runs after the image picker returns, filling the fixed row of image slots from the picked files.
 * For each slot it rebuilds activity.imagePaths from the picked files and re-evaluates the Next
 * button. It then shows the file at that slot's index, or a placeholder colour when there is none.
 * activity.imagePaths is shared with MineInputChangedAction, which applies the same button rule
 * when the text changes.
 */
package advice;

import android.widget.TextView;

import app.auth.CommonUtils;
import app.ui.picker.FileItem;
import com.landavex.yh.R;
import com.landavex.yh.ui.mine.advice.AdviceActivity;
import com.landavex.yh.widget.SquareImageView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.text.StringsKt;

public final class ImagePickCallback extends Lambda<Unit> implements Function1<List<FileItem>, Unit> {

    public final AdviceActivity activity;
    public final List images;

    public ImagePickCallback(AdviceActivity adviceActivity, List imageViews) {
        super(1);
        activity = adviceActivity;
        images = imageViews;
    }

    @Override
    public Unit invoke(List<FileItem> files) {
        Intrinsics.checkNotNullParameter(files, "it");
        // An empty slot list skips the whole loop, so imagePaths and the button are then left
        // unchanged.
        Iterator iterator = images.iterator();
        int pos = 0;
        while (iterator.hasNext()) {
            SquareImageView view = (SquareImageView) iterator.next();
            int next = pos + 1;
            // pos goes negative only if the int counter wraps past Integer.MAX_VALUE; the Kotlin
            // helper then throws.
            if (pos < 0) {
                CollectionsKt.throwIndexOverflow();
                throw null;
            }

            // The list is presized to the picked count, or to 10 when the size cannot be read.
            ArrayList<String> paths = new ArrayList<>(CommonUtils.collectionSizeOrDefault(files, 10));
            for (FileItem fileItem : files) {
                paths.add(fileItem.path);
            }
            // This replaces, rather than extends, the earlier selection, so picking again discards
            // the previous paths.
            activity.imagePaths = paths;
            TextView btnNext = (TextView) activity.getView(R.id.mNext);
            Intrinsics.checkNotNullExpressionValue(btnNext, "mNext");
            // Next is enabled only when the text is non-blank and at least one image is picked.
            // Text of only spaces keeps it disabled even with images.
            btnNext.setEnabled(!StringsKt.isBlank(activity.content) && !activity.imagePaths.isEmpty());
            // Returns null when pos is beyond the picked list, e.g. 2 picks and 4 slots leaves
            // slots 2 and 3 empty.
            String path = CollectionsKt.getOrNull(activity.imagePaths, pos);
            if (path == null) {
                CommonUtils.loadColor(view, R.color.primary_light);
            } else {
                CommonUtils.loadImage(view, path, false, 2);
            }
            pos = next;
        }
        return Unit.INSTANCE;
    }
}

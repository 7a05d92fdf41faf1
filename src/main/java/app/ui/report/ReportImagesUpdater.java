/*
 * Callback run with the files picked for a report: it stores their paths on ReportActivity,
 * enables mNext only when a reason is selected and at least one path exists, and fills each
 * SquareImageView slot with the path at the same position, or the primary_light colour when there
 * is none. The path list and button state are rebuilt for every slot, so the end state equals a
 * single pass.
 */
package app.ui.report;

import android.widget.TextView;

import com.landavex.yh.R;
import com.landavex.yh.ui.common.report.ReportActivity;
import com.landavex.yh.widget.SquareImageView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import app.auth.CommonUtils;
import app.ui.picker.FileItem;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Lambda;

public final class ReportImagesUpdater extends Lambda<Unit> implements Function1<List<FileItem>, Unit> {
    public final List<SquareImageView> views;
    public final ReportActivity activity;

    @Override
    public Unit invoke(List<FileItem> list) {
        Intrinsics.checkNotNullParameter(list, "it");
        int index = 0;

        Iterator viewIterator = this.views.iterator();
        for (; viewIterator.hasNext(); ++index) {
            Object item = viewIterator.next();
            // Guards the slot counter against int overflow, as Kotlin's indexed iteration does.
            if (index < 0) {
                CollectionsKt.throwIndexOverflow();
                throw null;
            }

            SquareImageView view = (SquareImageView) item;
            ArrayList<String> paths = new ArrayList<String>(CommonUtils.collectionSizeOrDefault(list, 10));
            for (FileItem fileItem : list) {
                paths.add(fileItem.path);

            }
            this.activity.imagePaths = paths;
            TextView nextButton = (TextView) activity.findViewCached(R.id.mNext);
            Intrinsics.checkNotNullExpressionValue(nextButton, "mNext");
            nextButton.setEnabled(this.activity.selectedReason != null && !this.activity.imagePaths.isEmpty());
            // Example: with four slots and two picked files, slots 0 and 1 load images and slots 2
            // and 3 get null from getOrNull.
            String path = (String) CollectionsKt.getOrNull(this.activity.imagePaths, index);

            // Slots without a picked image fall back to a plain colour
            if (path == null) {
                CommonUtils.loadColor(view, R.color.primary_light);
            } else {
                CommonUtils.loadImage(view, path, false, 2);
            }
        }

        return Unit.INSTANCE;
    }

    public ReportImagesUpdater(ReportActivity activity, List views) {
        super(1);
        this.activity = activity;
        this.views = views;
    }
}

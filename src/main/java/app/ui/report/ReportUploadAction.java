/*
 * Callback run with a list of strings: it launches an AddReportContinuation coroutine on the
 * presenter with the stored report id, the stored type and that list.
 */
package app.ui.report;

import java.util.List;

import app.auth.CommonUtils;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.Unit;
import kotlin.jvm.internal.Lambda;

public final class ReportUploadAction extends Lambda<Unit> implements Function1<List<? extends String>, Unit> {
    public final long reportId;
    public final int type;
    public final ReportPresenter presenter;

    @Override
    public Unit invoke(List<? extends String> uploaded) {
        List images = (List<String>) uploaded;
        Intrinsics.checkNotNullParameter(images, "it");
        // Each invocation launches its own coroutine, so calling this twice starts two.
        CommonUtils.launch(null, new AddReportContinuation(this.presenter, this.reportId, this.type, images, null), 1);
        return Unit.INSTANCE;
    }

    public ReportUploadAction(ReportPresenter presenter, long reportId, int type) {
        super(1);
        this.presenter = presenter;
        this.reportId = reportId;
        this.type = type;
    }
}

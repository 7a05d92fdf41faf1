package app.ui.report;

import java.util.List;

import app.auth.CommonUtils;

import s.o.b.l_2;
import s.o.c.i;
import s.o.c.j;

public final class ReportUploadAction extends j implements l_2<List<? extends String>, s.j> {
    public final long reportId;
    public final int type;
    public final ReportPresenter presenter;

    @Override
    public Object e(Object o) {
        List images = (List<String>) o;
        i.e(images, "it");
        // The report id, type and the uploaded image list travel together into the add call.
        CommonUtils.launch(null, new AddReportContinuation(this.presenter, this.reportId, this.type, images, null), 1);
        return s.j.a;
    }

    /**
     * Captures the report id and type when the action is built, before the upload finishes.
     */
    public ReportUploadAction(ReportPresenter presenter, long reportId, int type) {
        super(1);
        this.presenter = presenter;
        this.reportId = reportId;
        this.type = type;
    }
}

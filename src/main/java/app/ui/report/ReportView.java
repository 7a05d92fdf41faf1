package app.ui.report;

import app.mvp.MvpView;

public interface ReportView extends MvpView {
    /**
     * Called once the report has been sent.
     */
    void refresh();
}

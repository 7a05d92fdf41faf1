package app.ui.report;

import app.mvp.MvpView;

public interface ReportView extends MvpView {
    /**
     * Called once storage access is granted.
     */
    void onStoragePermissionGranted();
}

/*
 * Presenter bound to ReportView that declares no members of its own.
 */
package app.ui.report;

import app.mvp.BasePresenter;

public final class ReportPresenter extends BasePresenter<ReportView> {
}

/*
 * Builds the privacy-agreement dialog for the entry activity. It makes the dialog non-cancelable
 * and creates an AgreementView. It wires the view's agree and exit text views to
 * AgreementClickAction, with indexes 0 and 1, around one shared PrivacyAgreeAction. Finally it
 * installs the view as the dialog's custom content.
 */
package app.entry.presenter;

import android.content.Context;
import android.widget.TextView;

import app.auth.CommonUtils;
import app.member.widget.AgreementView;
import com.landavex.yh.ui.common.entry.EntryActivity;

import com.afollestad.materialdialogs.MaterialDialog;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

import unnamed.AgreementClickAction;

public final class PrivacyDialogBuilder extends Lambda<Unit> implements Function1<MaterialDialog, Unit> {
    public final EntryActivity activity;

    @Override
    public Unit invoke(MaterialDialog dialog) {
        // Back presses and outside taps cannot close the dialog, so it stays until a button is
        // used.
        dialog.cancelable(false);
        Context context = dialog.getContext();
        AgreementView view = new AgreementView(context, null, 0, 6);
        // A single action instance serves both click handlers, so both end in the same
        // agree-or-finish decision.
        PrivacyAgreeAction action = new PrivacyAgreeAction(this, dialog);
        CommonUtils.setOnClick((TextView) view.findCachedView(com.landavex.yh.R.id.mAgree), new AgreementClickAction(0, dialog, action));
        CommonUtils.setOnClick((TextView) view.findCachedView(com.landavex.yh.R.id.mExit), new AgreementClickAction(1, dialog, action));
        // attach the agreement view as the dialog's custom view without vertical padding
        dialog.getConfig().put("md.custom_view_no_vertical_padding", Boolean.FALSE);
        dialog.getView().getContentLayout().addCustomView(null, view, false, false, false);
        return Unit.INSTANCE;
    }

    public PrivacyDialogBuilder(EntryActivity activity) {
        super(1);
        this.activity = activity;
    }
}

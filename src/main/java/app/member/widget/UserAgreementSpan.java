/*
 * Opens the user agreement when its link in AgreementView is tapped. The term entry of the stored
 * config's common section is the page WebActivity loads, titled 用户协议. A config must be stored
 * before the tap, as it is read without a null check.
 */
package app.member.widget;

import android.content.Context;
import android.text.style.ClickableSpan;
import android.view.View;

import com.landavex.yh.ui.common.WebActivity;

import app.api.model.AppConfig;
import app.core.SessionStore;

public final class UserAgreementSpan extends ClickableSpan {
    @Override
    public void onClick(View widget) {
        AppConfig conf = SessionStore.getConf();
        String term = conf.getCommon()
                .getTerm();
        WebActivity.launch(mHost.getContext(), "用户协议", term);
    }

    public final AgreementView mHost;

    public UserAgreementSpan(AgreementView host, Context context) {
        this.mHost = host;
    }
}

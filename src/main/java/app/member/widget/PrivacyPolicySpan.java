/*
 * Makes the privacy-policy link in AgreementView open the policy page. On tap it reads the privacy
 * entry from the stored config's common section. It then launches WebActivity titled 隐私政策 with the
 * host view's context.
 */
package app.member.widget;

import android.content.Context;
import android.text.style.ClickableSpan;
import android.view.View;

import com.landavex.yh.ui.common.WebActivity;

import app.api.model.AppConfig;
import app.core.SessionStore;

public final class PrivacyPolicySpan extends ClickableSpan {
    @Override
    public void onClick(View widget) {
        AppConfig conf = SessionStore.getConf();
        String privacy = conf.getCommon()
                .getPrivacy();
        WebActivity.launch(mHost.getContext(), "隐私政策", privacy);
    }

    public final AgreementView mHost;

    public PrivacyPolicySpan(AgreementView host, Context context) {
        this.mHost = host;
    }
}

/*
 * Shows the terms notice from widget_agree with two tappable links in the accent color. The
 * constructor inflates the layout and builds the user-agreement and privacy-policy links as
 * separate spans. It joins them into one sentence in mContent and then turns on link movement.
 * Each link's span opens a web page named in the stored config.
 */
package app.member.widget;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.landavex.yh.R;

import java.util.HashMap;

public final class AgreementView
        extends FrameLayout {
    public HashMap viewCache;

    /**
     * Looks a view up once and keeps it by id, creating the map on first use. A missing view is
     * stored as null, so it is looked up again on the next call.
     */
    public View findCachedView(int id) {
        if (viewCache == null) {
            viewCache = new HashMap();
        }
        View view = (View) viewCache.get(Integer.valueOf(id));
        if (view == null) {
            view = findViewById(id);
            viewCache.put(Integer.valueOf(id), view);
        }
        return view;
    }

    public AgreementView(Context context, AttributeSet attributeSet, int defStyleAttr, int mask) {
        // When bit 4 of mask is set (e.g. mask 4), the style passed up is 0 instead of
        // defStyleAttr.
        super(context, null, (mask & 4) != 0 ? 0 : defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.widget_agree, this, true);
        SpannableStringBuilder agreementLink = new SpannableStringBuilder("《用户协议》");
        // Span covers all 6 chars of "《用户协议》", closing bracket included.
        agreementLink.setSpan(new UserAgreementSpan(this, context), 0, 6, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        agreementLink.setSpan(new ForegroundColorSpan(context.getColor(R.color.accent)), 0, 6, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        SpannableStringBuilder privacyLink = new SpannableStringBuilder("《隐私政策》");
        privacyLink.setSpan(new PrivacyPolicySpan(this, context), 0, 6, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        privacyLink.setSpan(new ForegroundColorSpan(context.getColor(R.color.accent)), 0, 6, Spanned.SPAN_INCLUSIVE_INCLUSIVE);

        TextView mContent = (TextView) findCachedView(R.id.mContent);
        mContent.setText(new SpannableStringBuilder().append("请认真并仔细阅读我们的")
                .append(agreementLink)
                .append("与")
                .append(privacyLink)
                .append("。点击下方同意按钮，即表示你已阅读并同意上述条款。"));
        TextView mContent2 = (TextView) findCachedView(R.id.mContent);
        // Without LinkMovementMethod the text view would not route taps to the ClickableSpans, so
        // neither link would open.
        mContent2.setMovementMethod(LinkMovementMethod.getInstance());
    }
}

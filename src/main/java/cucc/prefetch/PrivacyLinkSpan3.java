package cucc.prefetch;

import android.content.Context;
import android.content.Intent;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.chuanglan.shanyan_sdk.view.CTCCPrivacyProtocolActivity;

import java.util.Objects;

import cucc.SdkConstants;
import app.util.AppConstants;

/**
 * Clickable span for a privacy protocol link. A tap opens the protocol page with this span's title
 * and URL, and the link is drawn in the fixed color given at construction.
 */
public final class PrivacyLinkSpan3 extends ClickableSpan {
    public final String title;
    public final String name;
    public final ReportHolder reportHolder;
    public final Context context;
    public final String url;
    public final int color;

    @Override
    public void onClick(View view) {
        try {
            int logLevel = SdkConstants.logLevel;
            // This throws when reportHolder is null. The catch below swallows the exception, so
            // the page never opens.
            Objects.requireNonNull(this.reportHolder);

            String str = this.title;
            Intent intent = new Intent(this.context, CTCCPrivacyProtocolActivity.class);
            intent.putExtra("url", this.url);
            intent.putExtra("title", str);
            // NEW_TASK is required because the context may not be an Activity.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            this.context.startActivity(intent);
        } catch (Exception e2) {
            e2.printStackTrace();
            e2.toString();
            int appConstants=AppConstants.logLevel;
        }
    }

    public PrivacyLinkSpan3(String title, String name, ReportHolder reportHolder, Context context, String url, int color) {
        this.title = title;
        this.name = name;
        this.reportHolder = reportHolder;
        this.context = context;
        this.url = url;
        this.color = color;
    }

    @Override
    public void updateDrawState(TextPaint textPaint) {
        try {
            if (this.reportHolder != null) {
                Objects.requireNonNull(this.reportHolder);
            }
            // There is no underline or shadow, so only the color marks the link.
            textPaint.setUnderlineText(false);
            textPaint.setColor(color);
            textPaint.clearShadowLayer();
        } catch (Exception e2) {
            e2.printStackTrace();
        }
    }
}

/*
 * Applies a picked birthday on the profile-fill screen. It formats the date into activity.birth,
 * shows it in the birth text view in the normal text colour, and refreshes the next button.
 */
package app.login.profile;

import android.view.View;
import android.widget.TextView;

import app.auth.CommonUtils;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.landavex.yh.R;
import com.landavex.yh.ui.common.fill.FillActivity;

import java.util.Date;

public final class BirthdayPickListener implements OnTimeSelectListener {
    public final FillActivity activity;

    @Override
    public final void onTimeSelect(Date date, View view) {
        // The pattern yyyy-MM-dd gives a four-digit year with a zero-padded month and day, so a
        // month of 7 prints as 07.
        activity.birth = CommonUtils.formatDate(date, "yyyy-MM-dd");
        TextView birthText = (TextView) activity.findCachedView(R.id.mBirthText);
        birthText.setText(activity.birth);
        TextView birthTextView = (TextView) activity.findCachedView(R.id.mBirthText);
        CommonUtils.setTextColorRes(birthTextView, R.color.text);
        activity.refreshNextButton();
    }

    public BirthdayPickListener(FillActivity activity) {
        this.activity = activity;
    }
}

/*
 * Applies the gender picked in an options picker on the profile-fill screen. It maps the
 * first-column index to a gender code and shows the matching label. It then switches the label to
 * the normal text colour and refreshes the next button.
 */
package app.login.profile;

import android.view.View;
import android.widget.TextView;

import app.auth.CommonUtils;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.landavex.yh.R;
import com.landavex.yh.ui.common.fill.FillActivity;

public final class GenderPickListener implements OnOptionsSelectListener {
    public final FillActivity activity;

    @Override
    public final void onOptionsSelect(int index, int option2, int option3, View v) {
        String text = null;
        // option 0 maps to gender 1, option 1 to gender 2
        activity.gender = index != 0 ? index != 1 ? null : Integer.valueOf(2) : Integer.valueOf(1);
        Integer gender = activity.gender;
        TextView genderText = (TextView) activity.findCachedView(R.id.mGenderText);
        // Code 1 shows 男 and code 2 shows 女. A null code leaves text null, so the label is
        // cleared, though its colour still changes.
        if (gender == null || gender.intValue() != 1) {
            if (gender != null && gender.intValue() == 2) {
                text = "女";
            }
        } else {
            text = "男";
        }
        genderText.setText(text);
        TextView genderTextView = (TextView) activity.findCachedView(R.id.mGenderText);
        CommonUtils.setTextColorRes(genderTextView, R.color.text);
        activity.refreshNextButton();
    }

    public GenderPickListener(FillActivity activity) {
        this.activity = activity;
    }
}

/*
 * Date picker listener that stores the chosen date as the current user's birth value and then
 * redraws the profile from that user.
 */
package app.profile.dialog;

import android.view.View;

import app.auth.CommonUtils;

import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.landavex.yh.ui.mine.profile.ProfileActivity;

import java.util.Date;

public final class BirthDateListener implements OnTimeSelectListener {

    public final ProfileActivity activity;

    @Override
    public final void onTimeSelect(Date date, View view) {
        // The stored value is a four-digit year, two-digit month and two-digit day joined by
        // hyphens; the time of day is dropped.
        ProfileActivity.requireUser(this.activity).setBirth(CommonUtils.formatDate(date,
            "yyyy-MM-dd"));
        this.activity.bindUser(ProfileActivity.requireUser(this.activity));
    }

    public BirthDateListener(ProfileActivity activity) {
        this.activity = activity;
    }
}

/*
 * Shows the service contact's latest message, time and unread dot, and reports taps on the service
 * area. The constructor inflates widget_contact and binds mService to a ContactTapHandler. That
 * handler calls whatever listener setListener has stored at tap time. setService fills the views
 * from a RecentContact and can be called again to refresh them.
 */
package app.member.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.netease.nimlib.sdk.msg.model.RecentContact;
import com.landavex.yh.R;

import app.auth.CommonUtils;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import java.util.HashMap;

public final class ContactView
        extends FrameLayout {
    public Function0<Unit> listener;
    public HashMap viewCache;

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

    public final void setListener(Function0<Unit> listener) {
        this.listener = listener;
    }

    /**
     * recentContact must not be null, since its time is read directly. The time is shown as
     * month/day followed by 24-hour hours and minutes.
     */
    public final void setService(final RecentContact recentContact) {
        TextView mMessage = (TextView) findCachedView(R.id.mMessage);
        mMessage.setText(CommonUtils.getContentText(recentContact));
        TextView mTime = (TextView) findCachedView(R.id.mTime);
        // The condition given for mTime is AlwaysFalse, so it does not depend on the contact.
        CommonUtils.hideIfDefault(mTime, false, AlwaysFalse.INSTANCE, 1);
        TextView mTime2 = (TextView) findCachedView(R.id.mTime);
        mTime2.setText(CommonUtils.formatDate(recentContact.getTime(), "MM/dd HH:mm"));
        View view = findCachedView(R.id.mDot3);
        // The dot's condition is NoUnreadCheck: true when the unread count is 0 or below, false
        // for e.g. 3 unread.
        CommonUtils.hideIfDefault(view, false, new NoUnreadCheck(recentContact), 1);
    }

    public ContactView(Context context, AttributeSet attributeSet, int defStyleAttr, int mask) {
        super(context, null, (mask & 4) != 0 ? 0 : defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.widget_contact, this, true);

        ConstraintLayout mService = (ConstraintLayout) findCachedView(R.id.mService);
        CommonUtils.bindClick(mService, null, new ContactTapHandler(this, null), 1);
    }
}

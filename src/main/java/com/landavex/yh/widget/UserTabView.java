/*
 * Two-tab header with the same flow as the three-tab feed header. setCurrentTab styles the chosen
 * label in accent bold and passes its indicator to CommonUtils with a false-returning check. It
 * returns the old label to text_light normal with a true-returning check, records the position and
 * can smooth-scroll the ViewPager2. Views are memoised in viewCache by findCachedView, and
 * pageChangeListener is the instance unregistered on detach.
 */
package com.landavex.yh.widget;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager2.widget.ViewPager2;

import com.landavex.yh.R;

import app.user.list.UserContainerFragment;
import app.auth.CommonUtils;
import app.member.widget.TabPageChangeCallback;

import java.util.HashMap;

public final class UserTabView extends FrameLayout {

    public HashMap viewCache;
	public ViewPager2 viewPager;
	public UserContainerFragment tabAdapter;
	public TabPageChangeCallback pageChangeListener = new TabPageChangeCallback(this);

    /**
     * -1 means nothing is selected yet, so the first call has no previous tab to reset.
     */
    public int currentPosition = -1;

    public UserTabView(@NonNull final Context context, @Nullable final AttributeSet attrs) {
        super(context, attrs, 0);
        LayoutInflater.from(context).inflate(R.layout.widget_user_tab, this, true);
    }

    /**
     * findViewById runs only when the cache holds no non-null view for id i; the map is created on
     * first use.
     */
    public View findCachedView(int i) {
        if (viewCache == null) {
            viewCache = new HashMap();
        }
        View view = (View) viewCache.get(i);
        if (view == null) {
            view = findViewById(i);
            viewCache.put(i, view);
        }

        return view;
    }

    /**
     * Only tabs 0 and 1 exist, and any other i is still stored and resets the old tab without
     * highlighting anything. Example: with currentPosition -1, setCurrentTab(0, false) makes
     * mText0 accent and bold, resets nothing, stores 0 and leaves the pager where it is.
     */
    public final void setCurrentTab(int i, boolean updatePager) {
        if (currentPosition != i) {
            switch (i) {
                case 0: {
                    TextView mText0 = (TextView)findCachedView(R.id.mText0);
	                CommonUtils.setTextColorRes(mText0, R.color.accent);
                    mText0.setTypeface(null, Typeface.BOLD);
                    View mIndicator0 = findCachedView(R.id.mIndicator0);
                    CommonUtils.hideIfDefault(mIndicator0, false, UserTabStateCheck.STATE_0, 1);
	                break;
	            }
	
                case 1: {
                    TextView mText1 = (TextView)findCachedView(R.id.mText1);
	                CommonUtils.setTextColorRes(mText1, R.color.accent);
                    mText1.setTypeface(null, Typeface.BOLD);
                    View mIndicator1 = findCachedView(R.id.mIndicator1);
                    CommonUtils.hideIfDefault(mIndicator1, false, UserTabStateCheck.STATE_1, 1);
	                break;
	            }
            }

            // Uses the old currentPosition, so it must run before the assignment below.
            switch (currentPosition) {
                case 0: {
                    TextView mText0 = (TextView)findCachedView(R.id.mText0);
                    CommonUtils.setTextColorRes(mText0, R.color.text_light);
                    mText0.setTypeface(null, Typeface.NORMAL);
                    View mIndicator0 = findCachedView(R.id.mIndicator0);
                    CommonUtils.hideIf(mIndicator0, true, UserTabStateCheck.STATE_2);
	                break;
	            }

            	case 1: {
                    TextView mText1 = (TextView)findCachedView(R.id.mText1);
                    CommonUtils.setTextColorRes(mText1, R.color.text_light);
                    mText1.setTypeface(null, Typeface.NORMAL);
                    View mIndicator1 = findCachedView(R.id.mIndicator1);
                    CommonUtils.hideIf(mIndicator1, true, UserTabStateCheck.STATE_3);
	                break;
	            }
            }

            this.currentPosition = i;
            // A null viewPager is skipped, so the header works before a pager is attached.
            if (updatePager) {
                ViewPager2 viewPager = this.viewPager;
                if (viewPager != null) {
                    viewPager.setCurrentItem(i, true);
                }
            }

        }
    }

    @Override
	public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Local copy so the check and the unregister use one reference.
        ViewPager2 vp = this.viewPager;
        if (vp != null) {
            vp.unregisterOnPageChangeCallback(pageChangeListener);
        }
    }
}

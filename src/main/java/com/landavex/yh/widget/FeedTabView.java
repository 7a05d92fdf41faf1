/*
 * Drives a three-tab header above a ViewPager2. setCurrentTab restyles the newly chosen tab's
 * label and indicator, restores the previously chosen one, records the position and can move the
 * pager to match. Child views are looked up through findCachedView, which memoises findViewById
 * results in viewCache. The viewPager, tabAdapter and pageChangeListener fields are public and set
 * or used from outside, and the listener instance is the one unregistered when the view leaves the
 * window.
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

import app.feed.FeedContainerFragment;
import app.auth.CommonUtils;
import app.member.widget.FeedTabPageListener;

import java.util.HashMap;

public final class FeedTabView extends FrameLayout {

    /**
     * Raw map from view id (an autoboxed Integer) to the view found for it, created lazily on
     * first lookup.
     */
    public HashMap viewCache;
    public ViewPager2 viewPager;
    public FeedContainerFragment tabAdapter;
    public FeedTabPageListener pageChangeListener = new FeedTabPageListener(this);

    /**
     * -1 means no tab is selected yet, so the first setCurrentTab call only highlights and has
     * nothing to reset.
     */
    public int currentPosition = -1;


    public FeedTabView(@NonNull final Context context, @Nullable final AttributeSet attrs) {
        super(context, attrs, 0);
        // Attaches the inflated children directly to this FrameLayout, which is what lets
        // findViewById in findCachedView find the text and indicator views.
        LayoutInflater.from(context).inflate(R.layout.widget_feed_tab, this, true);
    }

    /**
     * Returns the child with id i and asks findViewById only on a cache miss; a null result is
     * stored too, but since get then returns null again the lookup repeats on the next call.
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

	public final void highlightTab(TextView view) {
        CommonUtils.setTextColorRes(view, R.color.accent);
        view.setTypeface(null, Typeface.BOLD);
    }

    public final void resetTabStyle(TextView view) {
        CommonUtils.setTextColorRes(view, R.color.text_light);
        view.setTypeface(null, Typeface.NORMAL);
    }

    /**
     * Does nothing when i already equals currentPosition, so the pager is not moved either.
     * Example: with currentPosition 1, setCurrentTab(2, true) highlights mText2, resets mText1,
     * stores 2 and smooth-scrolls the pager to page 2. An i outside 0 to 2 highlights nothing but
     * still resets the old tab and is stored.
     */
    public final void setCurrentTab(int i, boolean updatePager) {
        if (currentPosition != i) {
            switch (i) {
                case 0: {
                    TextView mText0 = (TextView)findCachedView(R.id.mText0);
					highlightTab(mText0);
                    View mIndicator0 = findCachedView(R.id.mIndicator0);
                    // The check passed here returns false from invoke, while the reset branch
                    // below passes checks that return true; CommonUtils receives that check along
                    // with the indicator.
                    CommonUtils.hideIfDefault(mIndicator0, false, TabStateCheck.STATE_0, 1);
                    break;
                }

                case 1: {
                    TextView mText1 = (TextView)findCachedView(R.id.mText1);
					highlightTab(mText1);
                    View mIndicator1 = findCachedView(R.id.mIndicator1);
                    CommonUtils.hideIfDefault(mIndicator1, false, TabStateCheck.STATE_1, 1);
                    break;
                }

                case 2: {
                    TextView mText2 = (TextView)findCachedView(R.id.mText2);
                    highlightTab(mText2);
                    View mIndicator2 = findCachedView(R.id.mIndicator2);
                    CommonUtils.hideIfDefault(mIndicator2, false, TabStateCheck.STATE_2, 1);
                    break;
                }
            }

            // Runs before currentPosition is overwritten because it needs the old value; with -1
            // no case matches and nothing is reset.
            switch (currentPosition) {
                case 0: {
                    TextView mText0 = (TextView)findCachedView(R.id.mText0);
                    resetTabStyle(mText0);
                    View mIndicator0 = findCachedView(R.id.mIndicator0);
                    CommonUtils.hideIf(mIndicator0, true, TabStateCheck.STATE_3);
                    break;
                }

                case 1: {
                    TextView mText1 = (TextView)findCachedView(R.id.mText1);
                    resetTabStyle(mText1);
                    View mIndicator1 = findCachedView(R.id.mIndicator1);
                    CommonUtils.hideIf(mIndicator1, true, TabStateCheck.STATE_4);
                    break;
                }

                case 2: {
                    TextView mText2 = (TextView)findCachedView(R.id.mText2);
                    resetTabStyle(mText2);
                    View mIndicator2 = findCachedView(R.id.mIndicator2);
                    CommonUtils.hideIf(mIndicator2, true, TabStateCheck.STATE_5);
                    break;
                }
            }

            this.currentPosition = i;
            // Passing false only restyles the header and leaves the pager's page untouched; a null
            // viewPager is skipped as well.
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
        // Read into a local so the null check and the unregister act on the same reference.
        ViewPager2 vp = this.viewPager;
        if (vp != null) {
            vp.unregisterOnPageChangeCallback(pageChangeListener);
        }
    }
}

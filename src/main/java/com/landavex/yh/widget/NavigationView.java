/*
 * Bottom navigation bar that wires click actions onto its five buttons at construction and tracks
 * which of four icon slots is shown as selected. setActive swaps the newly active slot's drawable
 * to its selected version, restores the previous slot's normal drawable, records the index and
 * jumps the attached ViewPager2 to it. Child views come from findCachedView, which memoises
 * findViewById in viewCache, and a NavigationDotsUpdater for this view is added to UnreadManager's
 * shared listener list.
 */
package com.landavex.yh.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager2.widget.ViewPager2;

import com.landavex.yh.R;
import com.landavex.yh.ui.common.container.ContainerActivity;

import app.core.UnreadManager;
import app.auth.CommonUtils;
import app.member.widget.NavigationDotsUpdater;

import java.util.HashMap;

import unnamed.NavigationClickAction;

public final class NavigationView extends FrameLayout {

    public HashMap viewCache;
    public ViewPager2 viewPager;
    public ContainerActivity container;

    /**
     * -1 means no slot is active, so the first setActive call only applies a selected image.
     */
    public int activeIndex = -1;
    public static final int DEFAULT_INDEX = 0;

    public NavigationView(@NonNull final Context context, @Nullable final AttributeSet attrs) {
        super(context, attrs, 0);

        // Inflation must come before the click wiring below, since findCachedView needs the
        // children to be attached.
        LayoutInflater.from(context).inflate(R.layout.widget_navigation, this, true);

        // The action numbers run 0 to 4 in layout order, with the mPublish image at 2 between
        // mNav1 and mNav2, while setActive only knows slots 0 to 3.
        CommonUtils.setOnClick((FrameLayout)findCachedView(R.id.mNav0), new NavigationClickAction(0, this));
        CommonUtils.setOnClick((FrameLayout)findCachedView(R.id.mNav1), new NavigationClickAction(1, this));
        CommonUtils.setOnClick((ImageView)findCachedView(R.id.mPublish), new NavigationClickAction(2, this));
        CommonUtils.setOnClick((FrameLayout)findCachedView(R.id.mNav2), new NavigationClickAction(3, this));
        CommonUtils.setOnClick((FrameLayout)findCachedView(R.id.mNav3), new NavigationClickAction(4, this));

        // register this view's listener with the unread manager
        NavigationDotsUpdater dotsUpdater = new NavigationDotsUpdater(this);
        UnreadManager.listeners.add(dotsUpdater);
    }

    /**
     * No-op when i already equals activeIndex. Example: with activeIndex 0, setActive(3) sets
     * mImg3 to nav_mine_selected, sets mImg0 back to nav_user, stores 3 and moves the pager to
     * page 3 without animation. Unlike the tab views, there is no flag to skip the pager update.
     */
    public final void setActive(int i) {
        if (activeIndex != i) {
	        switch (i) {
                case 0: {
                    ImageView mImg0 = (ImageView)findCachedView(R.id.mImg0);
                    mImg0.setImageResource(R.drawable.nav_user_selected);
	                break;
	            }
	
            	case 1: {
                    ImageView mImg1 = (ImageView)findCachedView(R.id.mImg1);
                    mImg1.setImageResource(R.drawable.nav_feed_selected);
                    break;
                }
            	case 2: {
                    ImageView mImg2 = (ImageView)findCachedView(R.id.mImg2);
                    mImg2.setImageResource(R.drawable.nav_contact_selected);
                    break;
                }
            	case 3: {
                    ImageView mImg3 = (ImageView)findCachedView(R.id.mImg3);
                    mImg3.setImageResource(R.drawable.nav_mine_selected);
                    break;
                }
	        }
	
	        // reset active state
	
            switch (activeIndex) {
                case 0: {
                    ImageView mImg0 = (ImageView)findCachedView(R.id.mImg0);
                    mImg0.setImageResource(R.drawable.nav_user);
                    break;
                }

            	case 1: {
                    ImageView mImg1 = (ImageView)findCachedView(R.id.mImg1);
                    mImg1.setImageResource(R.drawable.nav_feed);
                    break;
                }

            	case 2: {
                    ImageView mImg2 = (ImageView)findCachedView(R.id.mImg2);
                    mImg2.setImageResource(R.drawable.nav_contact);
                    break;
                }

            	case 3: {
                    ImageView mImg3 = (ImageView)findCachedView(R.id.mImg3);
                    mImg3.setImageResource(R.drawable.nav_mine);
                    break;
                }
	        }
	
	        // Stored only after the reset switch, which still needs the previous index.
	        activeIndex = i;
	        ViewPager2 viewPager = this.viewPager;
	        if (viewPager != null) {
	            viewPager.setCurrentItem(activeIndex, false);
	        }
        }
    }

    /**
     * Lazily creates viewCache and calls findViewById only when no non-null view is cached for id
     * i.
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
}

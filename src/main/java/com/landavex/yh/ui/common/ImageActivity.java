/*
 * Shows a list of image paths as a swipeable full-screen pager with a "current/total" counter,
 * opening at a chosen index. launch puts the list and start index into the extras "data" and
 * "position", and initView reads them back, gives an ImageAdapter a mutable copy of the list and
 * registers PageChangeListener. Each time a page is selected, the listener writes its index into
 * the shared position field and calls updateHint to redraw the counter. onCreate sets the window
 * flags before calling super, and onDestroy unregisters the same listener instance. All views are
 * fetched through getCachedView's id map.
 */
package com.landavex.yh.ui.common;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager2.widget.ViewPager2;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.landavex.yh.R;

import app.auth.CommonUtils;
import app.mvp.BaseMvpActivity;
import app.mvp.BasePresenter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import kotlin.Pair;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.anko.internals.AnkoInternals;

public final class ImageActivity extends BaseMvpActivity {
    /**
     * Maps view ids to the views found for them and is created on the first getCachedView call; an
     * id with no view is stored as null, so it is searched for again on each call.
     */
    public HashMap viewCache;

    /**
     * Kept in a field so that onDestroy can unregister the very instance registered in initView.
     */
    public final PageChangeListener pageListener = new PageChangeListener();
    /**
     * Zero-based index of the page on screen, taken from the intent at first and then set by
     * PageChangeListener.
     */
    public int position;
    public List<String> mData;

    final class PageChangeListener extends ViewPager2.OnPageChangeCallback {

        @Override
        public void onPageSelected(int position) {
            // The field is set before updateHint runs, because updateHint reads it to build the
            // counter.
            ImageActivity.this.position = position;
            ImageActivity.this.updateHint();
        }
    }

    public ImageActivity() {
        super(false, 1);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_image;
    }

    @Override
    public void initView() {
        // A missing "data" extra gives an empty list, so the counter reads "1/0" (position 0 plus
        // 1, over size 0).
        ArrayList<String> extras = getIntent().getStringArrayListExtra("data");
        if (extras != null) {
            mData = CollectionsKt.toList(extras);
        } else {
            mData = CollectionsKt.emptyList();
        }
        position = getIntent().getIntExtra("position", 0);

        ViewPager2 mPager = (ViewPager2) getCachedView(R.id.mPager);
        Intrinsics.checkNotNullExpressionValue(mPager, "mPager");
        // Keeps every page alive offscreen, with a floor of 1 because ViewPager2 rejects limits
        // below 1 other than its default marker, e.g. 5 images give 5 and 0 images give 1.
        mPager.setOffscreenPageLimit(Math.max(1, mData.size()));
        // The adapter gets its own mutable list, separate from the read-only mData that the
        // counter counts.
        mPager.setAdapter(new ImageAdapter(CollectionsKt.toMutableList((java.util.Collection<String>) this.mData)));
        mPager.registerOnPageChangeCallback(this.pageListener);
        // Jumps straight to the start page without animation; the updateHint call after it still
        // sets the counter when no page change fires, as when starting at 0.
        mPager.setCurrentItem(this.position, false);
        updateHint();
    }

    // Looks views up by id once and keeps them for later calls.
    public View getCachedView(int id) {
        if (viewCache == null) {
            viewCache = new HashMap();
        }
        View cachedView = (View) viewCache.get(id);
        if (cachedView == null) {
            cachedView = findViewById(id);
            viewCache.put(id, cachedView);
        }
        return cachedView;
    }

    public final void updateHint() {
        TextView mHint = (TextView) getCachedView(R.id.mHint);
        Intrinsics.checkNotNullExpressionValue(mHint, "mHint");
        // Shows the index one-based, e.g. position 2 with 5 images gives "3/5".
        mHint.setText((position + 1) + "/" + mData.size());
    }

    @Override
    public BasePresenter createPresenter() {
        return null;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        Window window = getWindow();
        Intrinsics.checkNotNullExpressionValue(window, "window");
        View decor = window.getDecorView();
        Intrinsics.checkNotNullExpressionValue(decor, "window.decorView");
        // Lays the content out behind a transparent status bar.
        decor.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        // The light-status-bar flag above asks for dark status icons over this transparent bar.
        window.setStatusBarColor(Color.TRANSPARENT);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        // The pager still comes from the cache after super.onDestroy, so the callback can be
        // removed here.
        super.onDestroy();
        ((ViewPager2) getCachedView(R.id.mPager)).unregisterOnPageChangeCallback(this.pageListener);
    }

    /**
     * Binds each path string to the mItem view of an item_image row.
     */
    public static final class ImageAdapter extends BaseQuickAdapter {

        public ImageAdapter(List<String> list) {
            super(R.layout.item_image, list);
        }

        @Override
        public void convert(BaseViewHolder holder, Object item) {
            String path = (String) item;
            ImageView image = (ImageView) holder.getView(R.id.mItem);
            CommonUtils.loadImage(image, path, false, 2);
        }
    }

    /**
     * Does nothing when context is null; a null data list fails the parameter check instead.
     */
    public static final void launch(Context context, List<String> data, int position) {
        Intrinsics.checkNotNullParameter(data, "data");
        if (context != null) {
            // These extra keys must match the ones initView reads.
            AnkoInternals.internalStartActivity(context, ImageActivity.class, new Pair[]{new Pair<>("data", data), new Pair<>("position", position)});
        }
    }
}

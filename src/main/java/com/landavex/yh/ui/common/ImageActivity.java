package com.landavex.yh.ui.common;

import android.content.Context;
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

import s.d_2;
import s.k.e;
import s.k.h;
import s.o.c.i;

/**
 * Full-screen pager over a list of image paths; the "n/total" hint follows the current page.
 */
public final class ImageActivity extends BaseMvpActivity {
    public HashMap viewCache;

    /**
     * Held in a field so onDestroy can unregister the same instance it registered.
     */
    public final PageChangeListener pageListener = new PageChangeListener();
    public int position;
    public List<String> mData;

    final class PageChangeListener extends ViewPager2.e {

        @Override
        public void c(int position) {
            // Keeps the stored index in step with swipes so the hint always shows the visible
            // page.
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
        // A missing "data" extra yields an empty list, so the pager shows nothing and the hint
        // reads "1/0".
        ArrayList<String> extras = getIntent().getStringArrayListExtra("data");
        if (extras != null) {
            mData = e.u(extras);
        } else {
            mData = h.a_4;
        }
        // Not checked against the list size; the pager is asked to jump to it as given.
        position = getIntent().getIntExtra("position", 0);

        ViewPager2 mPager = (ViewPager2) getCachedView(R.id.mPager);
        i.d(mPager, "mPager");
        // Keeps every page alive, so swiping back never reloads an image; memory grows with the
        // list.
        mPager.setOffscreenPageLimit(mData.size());
        ViewPager2 mPager2 = (ViewPager2) getCachedView(R.id.mPager);
        i.d(mPager2, "mPager");
        // The adapter gets its own copy, so later changes to mData do not reach the pager.
        mPager2.setAdapter(new ImageAdapter(e.x(this.mData)));
        ViewPager2 mPager3 = (ViewPager2) getCachedView(R.id.mPager);
        i.d(mPager3, "mPager");
        // Registered before the jump below so any page callback it fires also updates the hint.
        mPager3.b(this.pageListener);
        ViewPager2 mPager4 = (ViewPager2) getCachedView(R.id.mPager);
        i.d(mPager4, "mPager");
        // Jumps without animation so the chosen image appears at once.
        mPager4.d(this.position, false);
        // Called directly because the listener may not fire when the page stays at index 0.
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
        i.d(mHint, "mHint");
        // Shows the index 1-based, e.g. position 2 of 5 images reads "3/5".
        mHint.setText((position + 1) + "/" + mData.size());
    }

    @Override
    public BasePresenter createPresenter() {
        return null;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Window flags are set before super.onCreate so they apply before the content is laid out.
        Window window = getWindow();
        i.d(window, "window");
        View decor = window.getDecorView();
        i.d(decor, "window.decorView");
        // Lays the content out behind a transparent status bar.
        decor.setSystemUiVisibility(0x00002500);
        Window window2 = getWindow();
        i.d(window2, "window");
        window2.setStatusBarColor(0);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ((ViewPager2) getCachedView(R.id.mPager)).f(this.pageListener);
    }

    public static final class ImageAdapter extends BaseQuickAdapter {

        public ImageAdapter(List<String> list) {
            super(R.layout.item_image, list);
        }

        @Override
        public void convert(BaseViewHolder holder, Object o) {
            String item = (String) o;
            ImageView cachedView = (ImageView) holder.getView(R.id.mItem);
            CommonUtils.loadImage(cachedView, item, false, 2);
        }
    }

    /**
     * A null context makes this a silent no-op; the list goes into the "data" extra.
     */
    public static final void launch(Context context, List<String> data, int position) {
        i.e(data, "data");
        if (context != null) {
            w.b.a.b.a.b(context, ImageActivity.class, new d_2[]{new d_2("data", data), new d_2("position", position)});
        }
    }
}

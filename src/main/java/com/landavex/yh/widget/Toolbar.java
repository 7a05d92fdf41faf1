/*
 * Top bar that inflates its layout, then configures a back button and a title from the Toolbar
 * styleable attributes set in XML. The back button's visibility comes from showBack through
 * CommonUtils, its icon and tint come from backIcon and backTint, and clicking it runs
 * BackPressClickAction with the constructing context. setTitle later replaces the title text, and
 * views are found through the memoising findCachedView.
 */
package com.landavex.yh.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.landavex.yh.R;

import app.auth.CommonUtils;
import app.member.widget.BackPressClickAction;
import app.member.widget.InvertedBooleanSupplier;

import java.util.HashMap;

/**
 * 顶部条
 */
public final class Toolbar extends FrameLayout {

    public HashMap viewCache;

    public Toolbar(@NonNull final Context context, @Nullable final AttributeSet attrs) {
        super(context, attrs, 0);
        // Must run before any findCachedView call, otherwise mBack and mTitle would not be found.
        LayoutInflater.from(context).inflate(R.layout.widget_toolbar, this, true);

        // load custom attributes
        TypedArray attributes = context.obtainStyledAttributes(attrs, R.styleable.Toolbar);
        // The defaults are no back button, the ic_back icon, the text color and a null title.
        boolean showBack = attributes.getBoolean(R.styleable.Toolbar_showBack, false);
        int imgRes = attributes.getResourceId(R.styleable.Toolbar_backIcon, R.drawable.ic_back);
        // Holds a color resource id, not a color; it is resolved through getColor when the filter
        // is applied.
        int backColorRes = attributes.getResourceId(R.styleable.Toolbar_backTint, R.color.text);
        CharSequence titleText = attributes.getText(R.styleable.Toolbar_titleText);
        // All values are read before recycling, because the TypedArray must not be used
        // afterwards.
        attributes.recycle();

        ImageView mBack = (ImageView)findCachedView(R.id.mBack);
        CommonUtils.hideIfDefault(mBack, false, new InvertedBooleanSupplier(showBack), 1);
        mBack.setImageResource(imgRes);
        ((ImageView)findCachedView(R.id.mBack)).setColorFilter(this.getContext().getColor(backColorRes));

        CommonUtils.setOnClick(mBack, new BackPressClickAction(context));
        
        TextView mTitle = (TextView)findCachedView(R.id.mTitle);
        // A null titleText leaves the title showing no text.
        mTitle.setText(titleText);
    }

    /**
     * Creates viewCache on first use and calls findViewById only when no non-null view is cached
     * for id i.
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
     * 设置标题文本
     * @param title 顶条标题
     */
    public final void setTitle(String title) {
        // Reuses the view cached during construction, so no fresh findViewById runs.
        TextView mTitle = (TextView)findCachedView(R.id.mTitle);
        mTitle.setText(title);
    }
}

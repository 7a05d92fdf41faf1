/*
 * Subclass that reuses the AndroidX class's name, hence the fully qualified superclass.
 */
package com.landavex.yh.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.landavex.yh.R;

public final class SwipeRefreshLayout extends androidx.swiperefreshlayout.widget.SwipeRefreshLayout {

    public SwipeRefreshLayout(@NonNull final Context context, @Nullable final AttributeSet attrs) {
        super(context, attrs);
        setColorSchemeResources(R.color.accent);
        // Spins as soon as it is inflated and stays so until setRefreshing(false) is called.
        setRefreshing(true);
    }
}

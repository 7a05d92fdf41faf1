// Stand-in for recycler-view-divider's com.fondesa.recyclerviewdivider.DividerBuilder: colour, size and
// whether the last row gets a divider too; build() makes the BaseDividerItemDecoration.
package com.fondesa.recyclerviewdivider;

import android.content.Context;
import android.util.TypedValue;

import androidx.core.content.ContextCompat;

public final class DividerBuilder {
    private final Context context;
    private int color;
    private int sizePx;
    private boolean showLastDivider;

    public DividerBuilder(Context context) {
        this.context = context;
    }

    public DividerBuilder colorRes(int colorRes) {
        color = ContextCompat.getColor(context, colorRes);
        return this;
    }

    /** size in the unit of TypedValue (e.g. COMPLEX_UNIT_DIP = 1). */
    public DividerBuilder size(int size, int sizeUnit) {
        sizePx = Math.round(TypedValue.applyDimension(sizeUnit, size, context.getResources().getDisplayMetrics()));
        return this;
    }

    public DividerBuilder showLastDivider() {
        showLastDivider = true;
        return this;
    }

    public BaseDividerItemDecoration build() {
        return new BaseDividerItemDecoration(color, sizePx, showLastDivider);
    }
}

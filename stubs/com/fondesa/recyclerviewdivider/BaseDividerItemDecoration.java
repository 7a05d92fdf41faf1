// Stand-in for recycler-view-divider's com.fondesa.recyclerviewdivider.BaseDividerItemDecoration: a
// RecyclerView.ItemDecoration for vertical lists and grids that leaves a gap of the divider's size
// below each row (the last row only when asked) and between the columns of a grid, painted in its colour.
package com.fondesa.recyclerviewdivider;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public final class BaseDividerItemDecoration extends RecyclerView.ItemDecoration {
    private final int sizePx;
    private final boolean showLastDivider;
    private final Paint paint = new Paint();
    private final Rect bounds = new Rect();

    BaseDividerItemDecoration(int color, int sizePx, boolean showLastDivider) {
        this.sizePx = sizePx;
        this.showLastDivider = showLastDivider;
        paint.setColor(color);
    }

    public void addTo(RecyclerView recyclerView) {
        recyclerView.addItemDecoration(this);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        int last = state.getItemCount() - 1;
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        RecyclerView.LayoutManager manager = parent.getLayoutManager();
        // Grids count as vertical here, and the column gap goes on the right even in right-to-left
        // layouts; the library follows the grid's orientation and layout direction.
        if (manager instanceof GridLayoutManager) {
            GridLayoutManager grid = (GridLayoutManager) manager;
            int spans = grid.getSpanCount();
            GridLayoutManager.SpanSizeLookup lookup = grid.getSpanSizeLookup();
            boolean lastColumn = lookup.getSpanIndex(position, spans) + lookup.getSpanSize(position) >= spans;
            boolean lastRow = lookup.getSpanGroupIndex(position, spans) == lookup.getSpanGroupIndex(last, spans);
            outRect.set(0, 0, lastColumn ? 0 : sizePx, lastRow && !showLastDivider ? 0 : sizePx);
        } else {
            // Any other manager counts as a vertical list, so horizontal lists get their gaps
            // below items, unlike the library.
            outRect.set(0, 0, 0, position == last && !showLastDivider ? 0 : sizePx);
        }
    }

    @Override
    public void onDraw(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            parent.getDecoratedBoundsWithMargins(child, bounds);
            int right = Math.round(child.getRight() + child.getTranslationX());
            int bottom = Math.round(child.getBottom() + child.getTranslationY());
            canvas.drawRect(bounds.left, bottom, bounds.right, bounds.bottom, paint);
            canvas.drawRect(right, bounds.top, bounds.right, bottom, paint);
        }
    }
}

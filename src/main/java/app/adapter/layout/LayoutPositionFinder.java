package app.adapter.layout;

import android.util.SparseIntArray;

import java.util.List;

public abstract class LayoutPositionFinder<T> {

    public SparseIntArray layouts;

    /**
     * Maps a position within data to a layout position; subclasses define the mapping.
     */
    public abstract int getPosition(List<? extends T> data, int position);

    // Bit 0 of mask requests a fresh, empty layout map instead of the given one.
    public LayoutPositionFinder(SparseIntArray layouts, int mask) {
        if ((mask & 1) != 0) {
            layouts = new SparseIntArray();
        }
        this.layouts = layouts;
    }

}

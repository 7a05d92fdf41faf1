/*
 * Orders FileItems by ascending index; elements of any other type throw ClassCastException.
 */
package app.ui.picker;

import java.util.Comparator;

import app.auth.CommonUtils;

public final class FileItemComparator<T> implements Comparator<T> {

    public final int compare(T a, T b) {
        return CommonUtils.compareValues(((FileItem) a).index, ((FileItem) b).index);
    }
}

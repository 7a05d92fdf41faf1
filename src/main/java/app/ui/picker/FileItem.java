/*
 * Parcelable record of one media file in the picker: its path, media type, selection flag and
 * selection order index. Equality and hash code use only the path, so two items for the same file
 * match even when their selection state differs. Parcels hold path, type name, selected as 0 or 1,
 * and index in that order, and FileItemCreator reads them back in the same order.
 */
package app.ui.picker;

import android.os.Parcel;
import android.os.Parcelable;

import kotlin.jvm.internal.Intrinsics;
import util.LogUtils;

public final class FileItem implements Parcelable {

    public static final Creator CREATOR = new FileItemCreator();
    public final String path;
    public final MediaType type;
    /**
     * selected and index are mutable and left out of equals and hashCode, so changing them keeps
     * an item's place in hash-based collections.
     */
    public boolean selected;
    public int index;

    // Bit 4 of defaults falls back to selected = false, bit 8 to index = 1.
    public FileItem(String path, MediaType type, boolean selected, int index, int defaults) {
        // Example: defaults 12 sets both bits, so FileItem(p, t, true, 5, 12) gets selected false
        // and index 1, while defaults 0 keeps true and 5.
        boolean selectedValue = (defaults & 4) != 0 ? false : selected;
        int indexValue = (defaults & 8) != 0 ? 1 : index;
        this.path = path;
        this.type = type;
        this.selected = selectedValue;
        this.index = indexValue;
    }

    public FileItem(String path, MediaType type, boolean selected, int index) {
        Intrinsics.checkNotNullParameter(path, "path");
        Intrinsics.checkNotNullParameter(type, "type");

        this.path = path;
        this.type = type;
        this.selected = selected;
        this.index = index;
    }

    public boolean equals(Object other) {
        if (!(other instanceof FileItem)) {
            return false;
        }
        FileItem fileItem = (FileItem) other;
        return Intrinsics.areEqual(this.path, fileItem.path);
    }

    @Override
    public int hashCode() {
        return this.path.hashCode();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel parcel, int flags) {
        Intrinsics.checkNotNullParameter(parcel, "parcel");
        parcel.writeString(this.path);
        parcel.writeString(this.type.name());
        parcel.writeInt(this.selected ? 1 : 0);
        parcel.writeInt(this.index);
    }

    @Override
    public String toString() {
        return LogUtils.appendIntToString(LogUtils.newBuilder("FileItem(path=").append(this.path).append(", type=").append(this.type)
                .append(", selected=").append(this.selected).append(", index="), this.index, ")");
    }

    public static final class FileItemCreator implements Creator {
        public final Object createFromParcel(Parcel in) {
            Intrinsics.checkNotNullParameter(in, "in");

            // Java evaluates the arguments left to right, matching the write order in
            // writeToParcel. An unknown type name makes valueOf throw IllegalArgumentException.
            return new FileItem(in.readString(), Enum.valueOf(MediaType.class, in.readString()), in.readInt() != 0, in.readInt());
        }

        public final Object[] newArray(int size) {
            return new FileItem[size];
        }
    }
}

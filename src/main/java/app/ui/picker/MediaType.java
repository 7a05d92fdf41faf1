package app.ui.picker;

import android.os.Parcel;
import android.os.Parcelable;

import kotlin.jvm.internal.Intrinsics;

/**
 * The kind of media the picker lists: VIDEO is read from the video store, any other type from the
 * image store.
 */
public enum MediaType implements Parcelable {
    VIDEO,
    IMAGE;

    public static final android.os.Parcelable.Creator CREATOR = new MediaTypeCreator();

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel parcel, int flags) {
        Intrinsics.checkNotNullParameter(parcel, "parcel");
        // Written by name and read back with Enum.valueOf, so an unknown name fails with an
        // exception.
        parcel.writeString(name());
    }

    public static final class MediaTypeCreator implements Creator {
        public final Object createFromParcel(Parcel in) {
            Intrinsics.checkNotNullParameter(in, "in");
            return Enum.valueOf(MediaType.class, in.readString());
        }

        public final Object[] newArray(int size) {
            return new MediaType[size];
        }
    }
}

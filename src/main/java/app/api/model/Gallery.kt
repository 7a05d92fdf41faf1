/*
 * Maps one image entry from JSON, with imgs renamed to image, and parcels its id, image and
 * status.
 */
package app.api.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class Gallery(
    val id: Long,
    @SerializedName("imgs") val image: String,
    val status: Int
): Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.run {
            writeLong(id)
            writeString(image)
            writeInt(status)
        }
    }

    class GalleryCreator : Parcelable.Creator<Gallery> {
        /**
         * Reads a long, a string and an int in the order writeToParcel wrote them. The !! throws
         * if a null image string was written.
         */
        override fun createFromParcel(parcel: Parcel) = Gallery(
            parcel.readLong(),
            parcel.readString()!!,
            parcel.readInt()
        )

        override fun newArray(size: Int): Array<Gallery?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR = GalleryCreator()
    }
}

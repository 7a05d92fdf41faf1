/*
 * Models one feed entry from JSON and writes it to, and reads it from, a Parcel field by field in
 * one shared order.
 */
package app.api.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class Feed(
    @SerializedName("tp_id") val id: Long,
    @SerializedName("tp_content") val text: String?,
    @SerializedName("tp_img") val image: List<String>,
    @SerializedName("tp_city_str") val location: String,
    @SerializedName("iszan") var thumb: Int,
    @SerializedName("like_num") var thumbCount: Int,
    @SerializedName("tp_time_str") val time: String
): Parcelable {
    override fun describeContents() = 0

    /**
     * Identity is the id alone, so two Feeds with different text or thumb counts still compare
     * equal. hashCode uses the same id, which keeps hash-based collections consistent.
     */
    override fun equals(other: Any?): Boolean {
        return if (other == null) false else
            other is Feed && other.id == id
    }

    override fun hashCode() = id.hashCode()

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(id)
        parcel.writeString(text)
        parcel.writeStringList(image)
        parcel.writeString(location)
        parcel.writeInt(thumb)
        parcel.writeInt(thumbCount)
        parcel.writeString(time)
    }

    class FeedCreator : Parcelable.Creator<Feed> {
        /**
         * Reads in the order written. text stays nullable, while image, location and time use !!
         * and throw if the parcel holds null there.
         */
        override fun createFromParcel(parcel: Parcel) = Feed(
            parcel.readLong(),
            parcel.readString(),
            parcel.createStringArrayList()!!,
            parcel.readString()!!,
            parcel.readInt(),
            parcel.readInt(),
            parcel.readString()!!
        )

        override fun newArray(size: Int): Array<Feed?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR = FeedCreator()
    }
}

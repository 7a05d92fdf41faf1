/*
 * Carries four string settings that AppConfig nests, and parcels them as four strings in declared
 * order.
 */
package app.api.model

import android.os.Parcel
import android.os.Parcelable

data class Oss(
    val ossKey: String,
    val ossSecret: String,
    val ossBucket: String,
    val ossEndpoint: String
) : Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.run {
            writeString(ossKey)
            writeString(ossSecret)
            writeString(ossBucket)
            writeString(ossEndpoint)
        }
    }

    class OssCreator : Parcelable.Creator<Oss> {
        /**
         * Reads the four strings back in the order written. Each !! throws NullPointerException if
         * that slot held null, so every field must be non-null when written.
         */
        override fun createFromParcel(parcel: Parcel) = Oss(
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readString()!!
        )

        override fun newArray(size: Int): Array<Oss?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR = OssCreator()
    }
}

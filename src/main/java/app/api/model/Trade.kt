/*
 * Holds a trade that Gson parses, with key sn mapped to number and url mapped to param, and makes
 * it a Parcelable by writing both strings in order.
 */
package app.api.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class Trade(
        @SerializedName("sn") val number: String,
        @SerializedName("url") val param: String
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(number)
        parcel.writeString(param)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<Trade> {
            // Reads the strings back in write order, number then param. The non-null asserts hold
            // because both properties are non-null Strings when written.
            override fun createFromParcel(parcel: Parcel) = Trade(
                    parcel.readString()!!,
                    parcel.readString()!!)

            override fun newArray(size: Int) = arrayOfNulls<Trade>(size)
        }
    }
}

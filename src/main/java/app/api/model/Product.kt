/*
 * Holds a product that Gson parses from JSON and that can be passed between Android components as
 * a Parcelable. The SerializedName keys ca_flag, title and originalPrice fill type, name and
 * original. writeToParcel and CREATOR.createFromParcel must handle the fields in the same order:
 * id, type, name, price, original.
 */
package app.api.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import java.math.BigDecimal

data class Product(
        val id: Long,
        @SerializedName("ca_flag") val type: Int,
        @SerializedName("title") val name: String,
        var price: BigDecimal,
        @SerializedName("originalPrice") val original: BigDecimal
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(id)
        parcel.writeInt(type)
        parcel.writeString(name)
        // Both BigDecimal amounts go through Java serialization, so createFromParcel casts each
        // readSerializable result back to BigDecimal in the order written: price first, then
        // original.
        parcel.writeSerializable(price)
        parcel.writeSerializable(original)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<Product> {
            override fun createFromParcel(parcel: Parcel) = Product(
                    parcel.readLong(),
                    parcel.readInt(),
                    parcel.readString()!!,
                    parcel.readSerializable() as BigDecimal,
                    parcel.readSerializable() as BigDecimal)

            override fun newArray(size: Int) = arrayOfNulls<Product>(size)
        }
    }
}

/*
 * Holds a configuration record that Gson fills from JSON keys named in the annotations, and makes
 * it Parcelable by hand. writeToParcel and AppConfigCreator.createFromParcel must walk the fields
 * in the same order, with Common and Oss nested inline in the same parcel after the scalar fields.
 */
package app.api.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.parcelableCreator

data class AppConfig(
    @SerializedName("version_status") val version: Int,
    @SerializedName("isOnlieStatus") val review: Int,
    @SerializedName("sFlag") val salt: String,
    @SerializedName("NIMKey") val nim: String,
    @SerializedName("officialAccountId") val nimService: String,
    @SerializedName("UMengKey") val umeng: String,
    @SerializedName("GaoDeKey") val amap: String,
    @SerializedName("ShanYanAppID") val shanyan: String,
    @SerializedName("weixinKey") val wechat: String?,
    @SerializedName("chatLimitCount") val chat: Int,
    @SerializedName("appConfig") val common: Common,
    @SerializedName("oss") val oss: Oss
): Parcelable {
    override fun describeContents() = 0

    /**
     * Fixed order: two ints, seven strings, one int, then Common, then Oss. Adding or moving a
     * field means changing createFromParcel in step.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) = parcel.run {
        writeInt(version)
        writeInt(review)
        writeString(salt)
        writeString(nim)
        writeString(nimService)
        writeString(umeng)
        writeString(amap)
        writeString(shanyan)
        writeString(wechat)
        writeInt(chat)
        common.writeToParcel(this, 0)
        oss.writeToParcel(this, 0)
    }

    class AppConfigCreator : Parcelable.Creator<AppConfig> {
        /**
         * Each readString()!! throws NullPointerException if null was written in that slot. Only
         * the wechat slot is read without !!, which matches its nullable type.
         */
        override fun createFromParcel(parcel: Parcel) = parcel.run {
            AppConfig(
                readInt(),
                readInt(),
                readString()!!,
                readString()!!,
                readString()!!,
                readString()!!,
                readString()!!,
                readString()!!,
                readString(),
                readInt(),
                parcelableCreator<Common>().createFromParcel(this),
                Oss.CREATOR.createFromParcel(this)
            )
        }

        override fun newArray(size: Int): Array<AppConfig?> {
            return arrayOfNulls(size)
        }

    }

    companion object {
        @JvmField
        val CREATOR = AppConfigCreator()
    }
}

/*
 * Holds a user profile that Gson parses from the u_ and count keys, and lets it be passed as a
 * Parcelable. Equality and hashing depend on id alone. writeToParcel flattens every field,
 * including the optional Gallery list, into a fixed sequence. CREATOR.createFromParcel must
 * consume that sequence in exactly the same order and widths. UserExtra reuses both halves of this
 * pair.
 */
package app.api.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class User(
        @SerializedName("u_id") val id: Long,
        @SerializedName("u_yx_user") val accid: String,
        @SerializedName("u_photo") var avatar: String,
        @SerializedName("u_name") var nick: String,
        @SerializedName("u_sex") val gender: String,
        @SerializedName("u_birthday") var birth: String,
        @SerializedName("u_age") val age: Int,
        @SerializedName("u_constellation") val constellation: String,
        @SerializedName("u_province_str") var province: String,
        @SerializedName("u_province") var provinceId: String,
        @SerializedName("u_city_str") var city: String,
        @SerializedName("u_city") var cityId: String,
        @SerializedName("dynamic_num") val feedCount: Int,
        @SerializedName("u_album") val gallery: List<Gallery>?,
        @SerializedName("album_num") val galleryCount: Int,
        @SerializedName("tags") var tag: String,
        @SerializedName("juli") val distance: String,
        @SerializedName("u_likestatus") var follow: Int,
        @SerializedName("u_black_status") val block: Boolean,
        @SerializedName("u_auth_pay") val join: Int,
        @SerializedName("u_vip") val member: Int,
        @SerializedName("u_exp_time") val memberExpire: Long, //会员过期时间
        @SerializedName("blikenum") val fanCount: Int, //粉丝数
        @SerializedName("likenum") val followCount: Int, //收藏数
        @SerializedName("visitornum") val visitorCount: Int //访客数
) : Parcelable {

    // Users are identified by id only
    override fun equals(other: Any?): Boolean {
        return if (other is User) id == other.id else false
    }

    /**
     * The hash comes only from id, which keeps it consistent with equals. For example, two copies
     * of user 42 with different nick values compare equal, and a HashSet keeps only one of them.
     */
    override fun hashCode(): Int {
        return id.hashCode()
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(id)
        parcel.writeString(accid)
        parcel.writeString(avatar)
        parcel.writeString(nick)
        parcel.writeString(gender)
        parcel.writeString(birth)
        parcel.writeInt(age)
        parcel.writeString(constellation)
        parcel.writeString(province)
        parcel.writeString(provinceId)
        parcel.writeString(city)
        parcel.writeString(cityId)
        parcel.writeInt(feedCount)
        // The nullable list is encoded as a presence flag. A two-item list writes 1, then 2, then
        // each Gallery's own fields in turn.
        gallery?.let {
            parcel.writeInt(1)
            parcel.writeInt(it.size)
            it.forEach { gallery ->
                gallery.writeToParcel(parcel, 0)
            }
        } ?: run {
            // A null gallery writes only the flag 0 with no size after it, so the reader must
            // check the flag before reading a count.
            parcel.writeInt(0)
        }
        parcel.writeInt(galleryCount)
        parcel.writeString(tag)
        parcel.writeString(distance)
        parcel.writeInt(follow)
        // The Boolean is stored as the int 1 or 0. createFromParcel turns it back into a Boolean
        // with readInt() != 0.
        parcel.writeInt(if (block) 1 else 0)
        parcel.writeInt(join)
        parcel.writeInt(member)
        // memberExpire is written as a long and read with readLong. Reading it with a different
        // width would shift every field after it.
        parcel.writeLong(memberExpire)
        parcel.writeInt(fanCount)
        parcel.writeInt(followCount)
        parcel.writeInt(visitorCount)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<User> {
            // Arguments are read in the constructor's parameter order, which must match
            // writeToParcel field by field. The string asserts hold because every String property
            // written is non-null.
            override fun createFromParcel(parcel: Parcel) = User(
                    parcel.readLong(),
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readInt(),
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readInt(),
                    parcel.run {
                        // Mirrors the presence flag written above. A zero flag yields a null
                        // gallery, and no size is read.
                        if (readInt() != 0) {
                            val size = readInt()
                            val list: MutableList<Gallery> = mutableListOf()
                            for (index in 0 until size) {
                                // Each element is rebuilt by Gallery.CREATOR straight from this
                                // parcel. This depends on it consuming exactly the bytes that
                                // Gallery.writeToParcel produced for that element.
                                list.add(Gallery.CREATOR.createFromParcel(this))
                            }
                            list
                        } else {
                            null
                        }
                    },
                    parcel.readInt(),
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readInt(),
                    parcel.readInt() != 0,
                    parcel.readInt(),
                    parcel.readInt(),
                    parcel.readLong(),
                    parcel.readInt(),
                    parcel.readInt(),
                    parcel.readInt())

            override fun newArray(size: Int) = arrayOfNulls<User>(size)
        }
    }
}

/*
 * Maps a JSON place record to two ids and a name. It is not Parcelable.
 */
package app.api.model

import com.google.gson.annotations.SerializedName

data class Location(
    @SerializedName("c_pid") val provinceId: Long,
    @SerializedName("c_cid") val cityId: Long,
    @SerializedName("c_name") val name: String
)

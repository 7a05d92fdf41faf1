/*
 * Maps the u_id and access_token JSON fields to a parcelable user id and token.
 */
package app.api.model

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

@Parcelize
data class Auth(
    @SerializedName("u_id")
    val id: Long,
    @SerializedName("access_token")
    val token: String
) : Parcelable

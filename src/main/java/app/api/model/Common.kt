/*
 * Maps userAgreenment and privateAgreenment JSON strings to term and privacy, keeping those exact
 * key spellings.
 */
package app.api.model

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

@Parcelize
data class Common(
    @SerializedName("userAgreenment")
    val term: String,
    @SerializedName("privateAgreenment")
    val privacy: String
) : Parcelable

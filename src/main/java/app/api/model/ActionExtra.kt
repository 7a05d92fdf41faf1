/*
 * Holds the ir_type code and ir_time value read from an action's record object.
 */
package app.api.model

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

@Parcelize
data class ActionExtra(
    @SerializedName("ir_type")
    val type: Int,
    @SerializedName("ir_time")
    val time: Long
) : Parcelable

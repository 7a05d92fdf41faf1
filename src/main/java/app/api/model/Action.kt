/*
 * Models an action entry: a user plus the JSON "record" object, held as extra.
 */
package app.api.model

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

@Parcelize
data class Action(
    var user: User,
    @SerializedName("record")
    var extra: ActionExtra
) : Parcelable

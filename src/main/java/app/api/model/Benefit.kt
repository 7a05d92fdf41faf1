/*
 * Parcelable name, description and integer image value, with no JSON name mappings.
 */
package app.api.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class Benefit(
    val name: String,
    val description: String,
    val image: Int
) : Parcelable

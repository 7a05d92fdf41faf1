/*
 * Pairs a Feed with a User and parcels them back to back, with the Feed first.
 */
package app.api.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class FeedExtra(
    @SerializedName("dynamic") val feed: Feed,
    var user: User
): Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.run {
            // The Feed's fields go first and the User's follow in the same parcel.
            // createFromParcel reads with Feed's CREATOR and then User's, so this order must not
            // change.
            feed.writeToParcel(parcel, 0)
            user.writeToParcel(parcel, 0)
        }
    }

    class FeedExtraCreator : Parcelable.Creator<FeedExtra> {
        override fun createFromParcel(parcel: Parcel) = FeedExtra(
            Feed.CREATOR.createFromParcel(parcel),
            User.CREATOR.createFromParcel(parcel)
        )

        override fun newArray(size: Int): Array<FeedExtra?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR = FeedExtraCreator()
    }
}

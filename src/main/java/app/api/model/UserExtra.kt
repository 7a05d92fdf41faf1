/*
 * Wraps a single User so it can travel as a Parcelable. Its parcel form is just the User's own
 * fields with nothing added before them.
 */
package app.api.model

import android.os.Parcel
import android.os.Parcelable

data class UserExtra(
        val user: User
): Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Delegates to User, so createFromParcel can rebuild the wrapper by passing the same
        // parcel to User.CREATOR.
        user.writeToParcel(parcel, 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<UserExtra> {
            override fun createFromParcel(parcel: Parcel) = UserExtra(
                    User.CREATOR.createFromParcel(parcel))

            override fun newArray(size: Int) = arrayOfNulls<UserExtra>(size)
        }
    }
}

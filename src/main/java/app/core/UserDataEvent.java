/*
 * A pairing of a user with the change applied to it, held in final fields and compared and hashed
 * field by field.
 */
package app.core;

import app.api.model.User;
import kotlin.jvm.internal.Intrinsics;

public final class UserDataEvent {
    public final User user;
    public final ChangeType event;

    public UserDataEvent(User user, ChangeType changeType) {
        this.user = user;
        this.event = changeType;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof UserDataEvent) {
                UserDataEvent userDataEvent = (UserDataEvent) obj;
                // Two events are equal when both the user and the change type match, with null
                // matching null through Intrinsics.areEqual.
                return Intrinsics.areEqual(this.user, userDataEvent.user) && Intrinsics.areEqual(this.event, userDataEvent.event);
            }
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        User user = this.user;
        int eventHash = 0;
        // hash = 31 * hash(user) + hash(event), with nulls counted as 0. For example, a user hash
        // of 2 and a null event give 62.
        int hashCode = (user != null ? user.hashCode() : 0) * 31;
        ChangeType changeType = this.event;
        if (changeType != null) {
            eventHash = changeType.hashCode();
        }
        return hashCode + eventHash;
    }

    @Override
    public final String toString() {
        return "UserDataEvent(user=" + this.user + ", event=" + this.event + ")";
    }
}

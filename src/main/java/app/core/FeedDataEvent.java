/*
 * A value pair of a feed item and the change it went through, with equality, hash and string form
 * built from both fields.
 */
package app.core;

import app.api.model.FeedExtra;
import kotlin.jvm.internal.Intrinsics;

public final class FeedDataEvent {
    public final FeedExtra feed;
    public final ChangeType event;

    public FeedDataEvent(FeedExtra feedExtra, ChangeType changeType) {
        this.feed = feedExtra;
        this.event = changeType;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof FeedDataEvent) {
                FeedDataEvent feedDataEvent = (FeedDataEvent) obj;
                // Intrinsics.areEqual handles null, so two events with null feeds and the same
                // change type count as equal.
                return Intrinsics.areEqual(this.feed, feedDataEvent.feed) && Intrinsics.areEqual(this.event, feedDataEvent.event);
            }
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        FeedExtra feedExtra = this.feed;
        int eventHash = 0;
        // Combines the parts as 31 * feedHash + eventHash, with each null counted as 0. For
        // example, a null feed with an event hash of 5 gives 5.
        int hashCode = (feedExtra != null ? feedExtra.hashCode() : 0) * 31;
        ChangeType changeType = this.event;
        if (changeType != null) {
            eventHash = changeType.hashCode();
        }
        return hashCode + eventHash;
    }

    @Override
    public final String toString() {
        return "FeedDataEvent(feed=" + this.feed + ", event=" + this.event + ")";
    }
}

/*
 * Predicate for removeAll in the fragment: yields true for a FeedExtra whose user equals,
 * null-safely, the user carried by the UserDataEvent, so those items are removed.
 */
package app.feed;

import app.api.model.FeedExtra;
import app.core.UserDataEvent;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function1;

public final class UserFeedFilter extends Lambda implements Function1 {
    public final UserDataEvent event;

    public UserFeedFilter(UserDataEvent userDataEvent) {
        super(1);
        this.event = userDataEvent;
    }

    @Override
    public Object invoke(Object value) {
        FeedExtra item = (FeedExtra) value;
        return Intrinsics.areEqual(item.getUser(), this.event.user);
    }
}

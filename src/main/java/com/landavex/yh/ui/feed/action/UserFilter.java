/*
 * Predicate that is true for an action whose user equals the event's user. ActionActivity passes
 * it to removeAll to drop that user's actions on REMOVE.
 */
package com.landavex.yh.ui.feed.action;

import app.api.model.Action;
import app.core.UserDataEvent;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class UserFilter extends Lambda<Boolean> implements Function1<Action, Boolean> {
    public final UserDataEvent event;

    @Override
    public Boolean invoke(Action it) {
        return Intrinsics.areEqual(it.getUser(), event.user);
    }

    public UserFilter(UserDataEvent event) {
        super(1);
        this.event = event;
    }
}

/*
 * Returns true when the user's member value is anything other than 1. UserActivity passes it to
 * CommonUtils.hideIf for the member badge.
 */
package com.landavex.yh.ui.common.user;

import app.api.model.User;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public  final class NotMemberCheck  extends Lambda<Boolean> implements Function0<Boolean> {
    public final User user;

    @Override
    public  Boolean invoke() {
        return this.user.getMember() != 1;
    }

   public NotMemberCheck(User user) {
        super(0);
        this.user = user;
    }


}

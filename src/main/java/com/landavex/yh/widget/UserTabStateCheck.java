/*
 * Same pattern for UserTabView's two tabs: states 0 and 1 return false for the highlight path, and
 * states 2 and 3 return true for the reset path.
 */
package com.landavex.yh.widget;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class UserTabStateCheck extends Lambda<Boolean> implements Function0<Boolean> {

    public static final UserTabStateCheck STATE_0 = new UserTabStateCheck(0);
    public static final UserTabStateCheck STATE_1 = new UserTabStateCheck(1);
    public static final UserTabStateCheck STATE_2 = new UserTabStateCheck(2);
    public static final UserTabStateCheck STATE_3 = new UserTabStateCheck(3);

    public final int state;

    public UserTabStateCheck(int state) {
        super(0);
        this.state = state;
    }

    @Override
    public final Boolean invoke() {
        switch (state) {
            case 0:
            case 1:
                return false;
            case 2:
            case 3:
                return true;
        }

        // A state outside 0 to 3 reaches this line and throws a NullPointerException.
        throw null;
    }
}

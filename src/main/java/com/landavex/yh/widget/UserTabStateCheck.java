package com.landavex.yh.widget;

import s.o.b.a;
import s.o.c.j;

/**
 * Fixed Boolean suppliers for the UserTabView indicators. States 0-1 yield false and states 2-3
 * yield true.
 */
public final class UserTabStateCheck extends j implements a<Boolean> {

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
    public final Boolean a() {
        switch (state) {
            case 0:
            case 1:
                return false;
            case 2:
            case 3:
                return true;
        }

        // Throwing null raises a NullPointerException. This is reached only for a state outside
        // 0..3.
        throw null;
    }
}

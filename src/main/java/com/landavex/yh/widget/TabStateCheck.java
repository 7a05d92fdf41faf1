/*
 * Zero-argument Kotlin function objects that return a fixed Boolean per state. States 0 to 2
 * answer false and are passed by FeedTabView when highlighting a tab indicator; states 3 to 5
 * answer true and are passed when resetting one.
 */
package com.landavex.yh.widget;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class TabStateCheck extends Lambda<Boolean> implements Function0<Boolean> {

    public static final TabStateCheck STATE_0 = new TabStateCheck(0);
    public static final TabStateCheck STATE_1 = new TabStateCheck(1);
    public static final TabStateCheck STATE_2 = new TabStateCheck(2);
    public static final TabStateCheck STATE_3 = new TabStateCheck(3);
    public static final TabStateCheck STATE_4 = new TabStateCheck(4);
    public static final TabStateCheck STATE_5 = new TabStateCheck(5);

    public final int state;

    public TabStateCheck(int state) {
        // Lambda's constructor takes the arity, 0 here to match Function0.
        super(0);
        this.state = state;
    }

    @Override
    public final Boolean invoke() {
        switch (state) {
            case 0:
            case 1:
            case 2:
                return false;
            case 3:
            case 4:
            case 5:
                return true;
        }

        // Any state outside 0 to 5 ends here, and throwing null raises a NullPointerException.
        throw null;
    }
}

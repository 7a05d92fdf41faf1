/*
 * A stateless no-argument function that returns false on every call, shared through INSTANCE so
 * callers can pass it without creating a new object each time.
 */
package com.landavex.yh.ui.common.container;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class AlwaysFalseAction extends Lambda<Boolean> implements Function0<Boolean> {
    public static final AlwaysFalseAction INSTANCE = new AlwaysFalseAction();

    @Override
    public Boolean invoke() {
        return Boolean.FALSE;
    }

    public AlwaysFalseAction() {
        super(0);
    }
}

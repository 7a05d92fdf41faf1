package app.member.widget;

import kotlin.jvm.functions.Function0;

/**
 * Yields the opposite of its flag: the toolbar hides its back button when it is not asked for.
 */
public final class InvertedBooleanSupplier implements Function0<Boolean> {
    public final boolean flag;

    public InvertedBooleanSupplier(boolean flag) {
        this.flag = flag;
    }

    @Override
    public Boolean invoke() {
        // Example: flag true yields false, so the back button stays.
        return !flag;
    }
}

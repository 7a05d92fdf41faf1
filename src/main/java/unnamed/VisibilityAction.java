package unnamed;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * Fixed predicates for the hide-if helpers: SHOW never hides the view, HIDE always does.
 */
public final class VisibilityAction extends Lambda<Boolean> implements Function0<Boolean> {
    /**
     * These are shared, and they never change because hide is final.
     */
    public static final VisibilityAction SHOW = new VisibilityAction(false);
    public static final VisibilityAction HIDE = new VisibilityAction(true);

    public final boolean hide;

    @Override
    public Boolean invoke() {
        // true means the view is hidden.
        return hide;
    }

    public VisibilityAction(boolean hide) {
        super(0);
        this.hide = hide;
    }
}

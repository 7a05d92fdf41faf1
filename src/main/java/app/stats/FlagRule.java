/*
 * Rule whose isAllowed simply returns the value field given at construction.
 */
package app.stats;

public final class FlagRule extends Rule {
    public boolean value;

    public FlagRule(boolean value) {
        this.value = value;
    }

    @Override
    public final boolean isAllowed() {
        return value;
    }
}

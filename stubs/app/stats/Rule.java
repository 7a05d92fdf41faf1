package app.stats;

/**
 * Stand-in for the location SDK's internal rule chain (base of FlagRule, IntervalRule,
 * DailyCountRule): each rule may hand on to the next one.
 */
public abstract class Rule {
    public Rule next;

    public Rule() {
    }

    public Rule(Rule next) {
        this.next = next;
    }

    public abstract boolean isAllowed();

    public void saveTime(boolean force) {
        if (next != null) {
            next.saveTime(force);
        }
    }

    public void accumulate(int count) {
        if (next != null) {
            next.accumulate(count);
        }
    }

    public int getEffectiveLimit() {
        return next != null ? next.getEffectiveLimit() : Integer.MAX_VALUE;
    }
}

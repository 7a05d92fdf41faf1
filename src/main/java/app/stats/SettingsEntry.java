/*
 * Plain holder for a named setting with one value or several, plus active and cached flags.
 */
package app.stats;

public final class SettingsEntry {
    public boolean isActive = false;
    public boolean isCached = false;
    public String name;
    public String value;
    public String[] values;
}

/*
 * The kind of change that a data event reports: update, removal or addition.
 */
package app.core;

public enum ChangeType {
    UPDATE,
    REMOVE,
    ADD
}

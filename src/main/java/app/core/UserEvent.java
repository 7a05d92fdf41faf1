package app.core;

/**
 * User-level events posted on the event bus; declaration order matters because subscribers test
 * ordinal().
 */
public enum UserEvent {
    USER_UPDATE,
    USER_KICK,
    USER_LOGIN
}

package app.core;

/**
 * User-level events posted on the event bus.
 */
public enum UserEvent {
    USER_UPDATE,
    USER_KICK,
    USER_LOGIN
}

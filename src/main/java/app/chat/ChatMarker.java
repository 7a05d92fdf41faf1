/*
 * Marker interface with no members, implemented by ChatPresenter.
 */
package app.chat;

public interface ChatMarker {
}

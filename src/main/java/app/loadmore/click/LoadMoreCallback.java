/*
 * Marker interface in the click package; it declares no methods.
 */
package app.loadmore.click;

public interface LoadMoreCallback {
}

package app.mvp

import java.lang.ref.WeakReference

/**
 * Holds only a weak link to its view, so callers must handle a null view.
 */
abstract class BasePresenter<V> {
    /**
     * Java attaches a view by assigning this field; the cast in view is unchecked, so a wrong type
     * fails only where the view is used.
     */
    @JvmField
    var viewRef: WeakReference<*>? = null

    /**
     * Null both before attachment and after the view is collected or cleared.
     */
    @Suppress("UNCHECKED_CAST")
    val view: V?
        @JvmName("getView") get() = viewRef?.get() as V?

    /** The view as the caller's type, `getView<FillView>()`; with no type given it is [view]. */
    @Suppress("UNCHECKED_CAST")
    @JvmName("getViewAs")
    fun <T : V> getView(): T? = viewRef?.get() as T?
}

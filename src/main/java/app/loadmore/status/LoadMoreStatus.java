/*
 * Load-more states; LoadMoreClickListener reloads only from Fail or Complete.
 */
package app.loadmore.status;

public enum LoadMoreStatus {

    Complete,
    Loading,
    Fail,
    End,

}

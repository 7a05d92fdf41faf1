package app.api

/**
 * The kind of list a screen shows.
 */
enum class FeedType {
    NEARBY,
    RECOMMEND,
    FOLLOW,
    NOTICE,
    VISIT,
    RETURN,
    BLOCK
}

package app.api

/**
 * The kind of list a screen shows; the code switches on the ordinals (FOLLOW=2 … BLOCK=6).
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

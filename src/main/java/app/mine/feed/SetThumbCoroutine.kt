/*
 * Toggles a feed item's thumb through the API, and on success flips the local flag and count
 * before posting an UPDATE FeedDataEvent with the item.
 */
package app.mine.feed

import app.api.ApiClient
import app.api.ApiException
import app.api.ApiResult
import app.api.model.FeedExtra
import app.core.ChangeType
import app.core.FeedDataEvent
import org.greenrobot.eventbus.EventBus

suspend fun setThumb(
    feedItem: FeedExtra
) {
    val result = try {
        ApiResult.success(ApiClient.instance.thumbFeed(feedItem.feed.id))
    } catch (e: ApiException) {
        ApiResult.error(e.error)
    } catch (e: Throwable) {
        ApiResult.error(e)
    }
    // The item is changed in place, so the posted event carries the same object in its new state.
    if (result.isSuccess()) {
        // Any thumb value other than 1 counts as not thumbed: thumb 1 with count 5 becomes 0 and
        // 4, while thumb 0 with count 5 becomes 1 and 6.
        if (feedItem.feed.thumb == 1) {
            feedItem.feed.thumb = 0
            feedItem.feed.thumbCount = feedItem.feed.thumbCount - 1
        } else {
            feedItem.feed.thumb = 1
            feedItem.feed.thumbCount = feedItem.feed.thumbCount + 1
        }
        val event =
            FeedDataEvent(feedItem, ChangeType.UPDATE)
        EventBus.getDefault().post(event)
    }
}

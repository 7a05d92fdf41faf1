/*
 * Deletes a feed item through the API, and only on success posts a REMOVE FeedDataEvent on the
 * default EventBus so subscribers can drop the item; failures are wrapped and then go unreported.
 */
package app.mine.feed

import app.api.ApiClient
import app.api.ApiException
import app.api.ApiResult
import app.api.model.FeedExtra
import app.core.ChangeType
import app.core.FeedDataEvent
import org.greenrobot.eventbus.EventBus

suspend fun delFeed(
    feedItem: FeedExtra
) {
    val result = try {
        ApiResult.success(ApiClient.instance.deleteFeed(feedItem.feed.id))
    } catch (e: ApiException) {
        ApiResult.error(e.error)
    } catch (e: Throwable) {
        ApiResult.error(e)
    }
    if (result.isSuccess()) {
        val event =
            FeedDataEvent(feedItem, ChangeType.REMOVE)
        EventBus.getDefault().post(event)
    }
}

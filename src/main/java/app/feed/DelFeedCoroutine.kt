/*
 * Deletes a feed on the server and, only on success, posts a REMOVE event on the default EventBus
 * so subscribers can drop it; a failed delete posts nothing.
 */
package app.feed

import app.api.ApiClient
import app.api.model.FeedExtra
import app.api.suspendExecute
import app.core.ChangeType
import app.core.FeedDataEvent
import org.greenrobot.eventbus.EventBus

class DelFeedCoroutine(
    private val feed: FeedExtra
): suspend () -> Unit {
    override suspend fun invoke() {
        val result = suspendExecute {
            ApiClient.apiService.deleteFeed(feed.feed.id)
        }
        if (result.isSuccess) {
            val event = FeedDataEvent(feed, ChangeType.REMOVE)
            EventBus.getDefault().post(event)
        }
    }
}

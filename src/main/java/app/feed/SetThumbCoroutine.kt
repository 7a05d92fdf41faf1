/*
 * Toggles a feed's thumb on the server, then mirrors the toggle in the passed FeedExtra in place
 * and posts an UPDATE event.
 */
package app.feed

import app.api.ApiClient
import app.api.model.FeedExtra
import app.api.suspendExecute
import app.core.ChangeType
import app.core.FeedDataEvent
import org.greenrobot.eventbus.EventBus

class SetThumbCoroutine(private val feed: FeedExtra) : suspend () -> Unit {
    override suspend fun invoke() {
        val result = suspendExecute { ApiClient.apiService.thumbFeed(feed.feed.id) }
        if (result.isSuccess) {
            // The same call both adds and removes a thumb: thumb 1 with count 5 becomes thumb 0
            // with count 4, and any other value becomes 1 with the count raised by one.
            if (feed.feed.thumb == 1) {
                feed.feed.thumb = 0
                feed.feed.thumbCount -= 1
            } else {
                feed.feed.thumb = 1
                feed.feed.thumbCount += 1
            }
            val event = FeedDataEvent(feed, ChangeType.UPDATE)
            EventBus.getDefault().post(event)
        }
    }
}

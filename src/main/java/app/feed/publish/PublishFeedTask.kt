/*
 * Publishes a post with the title, the image list and the session user's province and city ids,
 * then reports the outcome by toast: a fixed success text, or the message of the APIError or
 * Throwable.
 */
package app.feed.publish

import android.content.Context
import app.auth.showToast
import app.core.SessionStore
import app.api.APIError
import app.api.suspendExecute
import app.api.ApiClient

class PublishFeedTask(
    private val title: String,
    private val images: List<String>,
    private val context: Context
) : suspend () -> Unit {

    override suspend fun invoke() {
        val result = suspendExecute {
            // getUser() must return a user here; with no user in the session, the !! throws inside
            // the suspendExecute block.
            ApiClient.instance.publishFeed(
                title, images, SessionStore.getUser()!!.provinceId, SessionStore.getUser()!!.cityId, "uploaddynamic"
            )
        }
        if (result.isSuccess) showToast(context, "发布成功")
        if (result.value is APIError) showToast(context, (result.value as APIError).message)
        if (result.value is Throwable) showToast(context, (result.value as Throwable).message)
    }
}

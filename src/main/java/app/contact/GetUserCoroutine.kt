/*
 * Fetches a user by id from the API and, on success, opens the chat screen for that user; any
 * result and error are then passed to the presenter's view.
 */
package app.contact

import android.content.Context
import app.api.ApiClient
import app.api.suspendExecute
import com.landavex.yh.ui.common.chat.ChatActivity

class GetUserCoroutine(
    private val presenter: ContactPresenter,
    private val userId: String,
    private val context: Context?
) : suspend () -> Unit {
    override suspend fun invoke() {
        // userId must be numeric, because toLong throws on any other text.
        val result = suspendExecute { ApiClient.service.getUser(userId.toLong(), "imuser").data }
        if (result.isSuccess) {
            ChatActivity.start(context, result.get())
        }
        result.getResult()?.let {
            presenter.view?.onResult(it)
        }
        result.getError()?.let {
            presenter.view?.onError(it)
        }
    }
}

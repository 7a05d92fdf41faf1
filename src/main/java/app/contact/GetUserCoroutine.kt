package app.contact

import android.content.Context
import app.api.ApiClient
import app.api.suspendExecute
import com.landavex.yh.ui.common.chat.ChatActivity

class GetUserCoroutine(
    private val presenter: ContactPresenter,
    private val userId: String,
    private val context: Context
) {
    /**
     * The user id must parse as a Long, or toLong throws before the request is made.
     */
    suspend fun invokeSuspend() {
        val result = suspendExecute { ApiClient.apiService.operateOnTp(userId.toLong()).data }
        if (result.isSuccess) {
            // The chat screen opens only on success, before the view receives the result.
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

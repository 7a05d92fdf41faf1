package app.feed.action

import app.auth.runTask
import app.mvp.BasePresenter
import com.parorisim.http.APIError
import app.api.ApiClient
import app.api.model.User

/**
 * Sends the zero-based page plus one to the list request; success, APIError and Throwable outcomes
 * are each checked separately and go to the matching view callback.
 */
class ActionPresenter : BasePresenter<UserFeedView>() {

    fun getActionList(page: Int) {
        runTask {
            val result = AsyncTask {
                ApiClient.instance.getInteractiveList(page + 1, "interactive_list").data
            }
            if (result.isSuccess) view?.showFeedItems(result.value as List<User>)
            if (result.value is APIError) view?.onResult(result.value as APIError)
            if (result.value is Throwable) view?.onError(result.value as Throwable)
        }
    }
}

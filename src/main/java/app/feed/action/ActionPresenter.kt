/*
 * Fetches one page of interactive actions inside runTask and passes the result to the view, if one
 * is attached: a list goes to showFeedItems, an APIError to onResult and a Throwable to onError.
 */
package app.feed.action

import app.auth.runTask
import app.mvp.BasePresenter
import app.api.APIError
import app.api.ApiClient
import app.api.model.Action
import app.api.suspendExecute

class ActionPresenter : BasePresenter<UserFeedView>() {

    fun loadActionList(page: Int) {
        runTask {
            val result = suspendExecute {
                // The API is sent page + 1, so a caller passing page 0 fetches API page 1.
                ApiClient.instance.getInteractiveList(page + 1, "interactive_list").data
            }
            if (result.isSuccess) view?.showFeedItems(result.value as List<Action>)
            if (result.value is APIError) view?.onResult(result.value as APIError)
            if (result.value is Throwable) view?.onError(result.value as Throwable)
        }
    }
}

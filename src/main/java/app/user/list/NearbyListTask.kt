/*
 * Fetches one page of users from getPagedUsers and passes the result to the presenter's view, if
 * one is attached: a list goes to showUsers, an APIError to onResult and a Throwable to onError.
 */
package app.user.list

import app.api.APIError
import app.api.ApiClient
import app.api.model.User
import app.api.suspendExecute
import kotlin.coroutines.Continuation

class NearbyListTask(private val presenter: UserListPresenter, private val page: Int, completion: Continuation<Unit>?) : suspend () -> Unit {

    override suspend fun invoke() {
        val result = suspendExecute {
            // page + 1 is sent, so page 0 asks the API for page 1.
            ApiClient.instance.getPagedUsers(page + 1, 1).data
        }
        if (result.isSuccess) presenter.view?.showUsers(result.value as List<User>)
        if (result.value is APIError) presenter.view?.onResult(result.value as APIError)
        if (result.value is Throwable) presenter.view?.onError(result.value as Throwable)
    }
}

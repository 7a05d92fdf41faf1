/*
 * Fetches one page of "visitor_new" entries through getVisitors and maps each entry to its user.
 * The users are shown through the presenter's view, and failures are reported through onResult or
 * onError.
 */
package app.user.adapter

import app.api.APIError
import app.api.ApiClient
import app.api.ApiException
import app.api.ApiResult
import app.api.model.User
import kotlin.coroutines.Continuation

class ReturnListTask(val presenter: UserListPresenter, val page: Int, completion: Continuation<Unit>?) : suspend () -> Unit {
    override suspend fun invoke() {
        val res = try {
            ApiResult.just(ApiClient.instance.getVisitors(page + 1,1,"visitor_new").data.map { it.user })
        } catch (e: ApiException) {
            ApiResult.error(e.error)
        } catch (e: Throwable) {
            ApiResult.error(e)
        }

        if (res.isSuccess()) {
            (res.value as? List<User>)?.apply {
                presenter.view?.showUsers(this)
            }
        }

        (res.value as? APIError)?.apply {
            presenter.view?.onResult(this)
        }
        (res.value as? Throwable)?.apply {
            presenter.view?.onError(this)
        }
    }
}

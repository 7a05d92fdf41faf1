/*
 * Fetches one page of the "blacklist" user list through ApiClient and passes the outcome to the
 * presenter's view. Users go to showUsers, an APIError goes to onResult and any other throwable
 * goes to onError. If the view is null, nothing is reported.
 */
package app.user.adapter

import app.api.APIError
import app.api.ApiClient
import app.api.ApiException
import app.api.ApiResult
import app.api.model.User
import kotlin.coroutines.Continuation

class BlockListTask(val presenter: UserListPresenter, val page: Int, completion: Continuation<Unit>?) : suspend () -> Unit {
    override suspend fun invoke() {
        val res = try {
            // The page field is zero-based here, so page 0 requests page 1.
            ApiResult.just(ApiClient.instance.getPagedUsers(page + 1,"blacklist").data)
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

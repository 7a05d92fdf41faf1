/*
 * Loads one page of "blike" entries through getLikedByUsers and maps each entry to its user. The
 * list is shown through the presenter's view, and failures are routed to onResult or onError
 * according to their type.
 */
package app.user.adapter

import app.api.APIError
import app.api.ApiClient
import app.api.ApiException
import app.api.ApiResult
import app.api.model.User
import kotlin.coroutines.Continuation

class NoticeListTask(val presenter: UserListPresenter, private val page: Int, completion: Continuation<Unit>?) : suspend () -> Unit {
    override suspend fun invoke() {
        val res = try {
            ApiResult.just(ApiClient.instance.getLikedByUsers(page + 1,"blike").data.map { it.user })
        } catch (e: ApiException) {
            ApiResult.error(e.error)
        } catch (e: Throwable) {
            ApiResult.error(e)
        }

        // The error checks below run whatever isSuccess returns, so routing depends only on the
        // runtime type of res.value.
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

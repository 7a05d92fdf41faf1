/*
 * Loads one page of "mylike" entries and unwraps each entry to its user. The resulting list goes
 * to the presenter's view through showUsers, and a failure goes through onResult or onError
 * according to its type.
 */
package app.user.adapter

import app.api.APIError
import app.api.ApiClient
import app.api.ApiException
import app.api.ApiResult
import app.api.model.User
import kotlin.coroutines.Continuation

class FollowListTask(val presenter: UserListPresenter, private val page: Int, completion: Continuation<Unit>?) : suspend () -> Unit {
    override suspend fun invoke() {
        val res = try {
            // Page 0 is sent as page 1, and map keeps the users in the order of the response
            // entries.
            ApiResult.just(ApiClient.instance.getMyLikes(page + 1,"mylike").data.map { it.user })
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

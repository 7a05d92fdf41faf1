/*
 * Sends a "blackdel" operation for one user's id through ApiClient and reports only failures to
 * the presenter's view: an ApiException's APIError goes to onResult, and any other throwable goes
 * to onError.
 */
package app.user.adapter

import app.api.APIError
import app.api.ApiClient
import app.api.ApiException
import app.api.ApiResult
import app.api.model.User
import kotlin.coroutines.Continuation

class DelBlockTask(val presenter: UserListPresenter, val user: User, completion: Continuation<Unit>?) : suspend () -> Unit {
    override suspend fun invoke() {
        val res = try {
            val data = ApiClient.instance.operateOnUser(user.id,"blackdel")
            // This success value is wrapped but never passed to any view method.
            ApiResult.just(data)
        } catch (e: ApiException) {
            ApiResult.error(e.error)
        } catch (e: Throwable) {
            ApiResult.error(e)
        }

        (res.value as? APIError)?.apply {
            presenter.view?.onResult(this)
        }
        (res.value as? Throwable)?.apply {
            presenter.view?.onError(this)
        }
    }
}

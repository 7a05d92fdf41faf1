/*
 * Fetches the current user, saves it into SessionStore and tells the join view whether this
 * worked.
 */
package app.ui.join

import app.api.ApiClient
import app.api.ApiResult
import app.core.SessionStore
import kotlin.coroutines.Continuation

class JoinGetUserCoroutine(private val view: JoinPresenter, completion: Continuation<Unit>?) : suspend () -> Unit {

    @Suppress("RedundantSuspendModifier")
    override suspend fun invoke() {
        ApiResult {
            SessionStore.saveUser(ApiClient.apiService.getUser().data)
        }.onSuccess {
            view.view?.onJoinResult(true)
        }.onError {
            // onError and onFail both report false, so the view cannot tell an error result from a
            // failure.
            view.view?.onJoinResult(false)
        }.onFail {
            view.view?.onJoinResult(false)
        }
    }
}

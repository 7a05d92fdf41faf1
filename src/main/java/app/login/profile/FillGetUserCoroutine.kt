package app.login.profile

import app.api.ApiClient
import app.api.ApiResult
import app.core.SessionStore

/**
 * Fetches the current user and stores it in SessionStore before the view is notified.
 */
class FillGetUserCoroutine(private val view: FillPresenter) : suspend () -> Unit {

    @Suppress("RedundantSuspendModifier")
    override suspend operator fun invoke() {
        ApiResult {
            SessionStore.saveUser(ApiClient.apiService.getUser().data)
        }.onSuccess {
            // The safe call skips the update when no FillView is attached.
            view.view?.showProgress()
        }.onError {
            view.view?.onResult(it)
        }.onFail {
            view.view?.onError(it)
        }
    }
}

/*
 * Loads the current user from the API, saves it into SessionStore, and reports to the presenter's
 * view: success shows progress, onError hands over the result, and onFail hands over the error.
 */
package app.login.profile

import app.api.ApiClient
import app.api.ApiResult
import app.core.SessionStore

class FillGetUserCoroutine(private val presenter: FillPresenter) : suspend () -> Unit {

    @Suppress("RedundantSuspendModifier")
    override suspend operator fun invoke() {
        ApiResult {
            SessionStore.saveUser(ApiClient.apiService.getUser().data)
        }.onSuccess {
            presenter.view?.showProgress()
        }.onError {
            presenter.view?.onResult(it)
        }.onFail {
            presenter.view?.onError(it)
        }
    }
}

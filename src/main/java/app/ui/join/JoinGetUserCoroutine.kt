package app.ui.join

import app.api.ApiClient
import app.api.ApiResult
import app.core.SessionStore

/**
 * Fetches the user and stores it in SessionStore before reporting the join outcome.
 */
class JoinGetUserCoroutine(private val view: JoinPresenter) {

    @Suppress("RedundantSuspendModifier")
    suspend operator fun invoke() {
        ApiResult {
            SessionStore.saveUser(ApiClient.apiService.getUser().data)
        }.onSuccess {
            view.getView<JoinView>()?.onJoinResult(true)
        }.onError {
            // Both error and failure collapse to false, so the view cannot tell them apart.
            view.getView<JoinView>()?.onJoinResult(false)
        }.onFail {
            view.getView<JoinView>()?.onJoinResult(false)
        }
    }
}

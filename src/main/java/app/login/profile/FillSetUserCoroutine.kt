/*
 * Sends the profile fields held by SaveProfileAction to updateUser, then tells the view of the
 * action's presenter the outcome: saved, an error result, or a failure.
 */
package app.login.profile

import app.api.ApiClient
import app.api.ApiResult

class FillSetUserCoroutine(
        private val action: SaveProfileAction,
        private val values: List<String>
) : suspend () -> Unit {

    @Suppress("RedundantSuspendModifier")
    override suspend operator fun invoke() {
        ApiResult {
            // The first entry of values is passed first, and values.first() throws
            // NoSuchElementException on an empty list, so callers must pass at least one value.
            ApiClient.apiService.updateUser(
                    values.first(),
                    action.nickname,
                    action.gender,
                    action.birthday,
                    action.avatarPath,
                    action.region
            )
        }.onSuccess {
            // Every outcome goes through action.presenter. A missing FillView means the result
            // is silently dropped.
            action.presenter.view?.onSaved()
        }.onError {
            action.presenter.view?.onResult(it)
        }.onFail {
            action.presenter.view?.onError(it)
        }
    }
}

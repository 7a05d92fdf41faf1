package app.login.profile

import app.api.ApiClient
import app.api.ApiResult

class FillSetUserCoroutine(
        private val presenter: SaveProfileAction,
        private val values: List<String>
) : suspend () -> Unit {

    @Suppress("RedundantSuspendModifier")
    override suspend operator fun invoke() {
        ApiResult {
            // values.first() throws NoSuchElementException on an empty list, so the first value
            // must always be supplied.
            ApiClient.apiService.updateUser(
                    values.first(),
                    presenter.nickname,
                    presenter.gender,
                    presenter.birthday,
                    presenter.avatarPath,
                    presenter.region
            )
        }.onSuccess {
            // Every outcome goes through presenter.callback. A missing FillView means the result
            // is silently dropped.
            presenter.callback.view?.onSaved()
        }.onError {
            presenter.callback.view?.onResult(it)
        }.onFail {
            presenter.callback.view?.onError(it)
        }
    }
}

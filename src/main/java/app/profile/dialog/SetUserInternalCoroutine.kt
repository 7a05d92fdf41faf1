package app.profile.dialog

import app.api.APIError
import app.api.ApiClient
import app.api.ApiException
import app.api.ApiResult
import app.api.model.User

class SetUserInternalCoroutine(private val view: ProfilePresenter, private val token: String?, private val userInfo: User) : suspend () -> Unit {

    override suspend fun invoke() {
        // Tags are sent only after updateUser returns, so a failed profile update skips setTags
        // and yields one error result.
        val result: ApiResult<Unit> = try {
            ApiClient.apiService.updateUser(token, userInfo.nick, null, userInfo.birth, userInfo.provinceId, userInfo.cityId)
            // tags are only sent when the user has set some
            if (userInfo.tag.isNotBlank()) {
                ApiClient.apiService.setTags(userInfo.tag, "set_tags")
            }
            ApiResult(Unit)
        } catch (e: ApiException) {
            ApiResult(e.error)
        } catch (e: Throwable) {
            ApiResult(e)
        }

        // ApiResult(Unit) marks success; failures carry an APIError or a Throwable, handled below.
        if (result.isSuccess) {
            // The view may already be detached, so each callback is skipped when getView() returns
            // null.
            val view = view.view
            view?.showProfileLoaded()
        }

        if (result.value is APIError) {
            view.view?.onResult(result.value as APIError)
        }
        if (result.value is Throwable) {
            view.view?.onError(result.value as Throwable)
        }
    }

}

package app.settings.dialog

import app.api.APIError
import app.api.ApiClient
import app.api.ApiException
import app.api.ApiResult
import app.api.model.Response
import app.auth.toast
import app.core.UserEvent
import com.landavex.yh.ui.mine.settings.SettingsActivity
import org.greenrobot.eventbus.EventBus

class DelUserCoroutine(
    private val view: SettingsPresenter,
    private val activity: SettingsActivity
) : suspend () -> Unit {

    override suspend fun invoke() {
        // Sends the "signout" action; server errors become APIError, anything else a Throwable.
        val result: ApiResult<Response<*>> = try {
            val response = ApiClient.apiService.sendPlainAction("signout")
            ApiResult(response)
        } catch (e: ApiException) {
            ApiResult(e.error)
        } catch (e: Throwable) {
            ApiResult(e)
        }
        if (result.isSuccess) {
            val response = result.value as Response<*>
            // The event is posted after finish(), so the settings screen closes before USER_KICK
            // subscribers react.
            activity.toast("账号注销成功")
            activity.finish()
            EventBus.getDefault().post(UserEvent.USER_KICK)
        }
        // On failure the activity stays open and the error goes to the view, if still attached.
        if (result.value is APIError) {
            view.view?.onResult(result.value as APIError)
        }
        if (result.value is Throwable) {
            view.view?.onError(result.value as Throwable)
        }
    }
}

/*
 * Logs in with a phone number and SMS code, stores the returned Auth in SessionStore under "auth",
 * then hands it to the view. Failures are turned into ApiResult errors and routed to onResult or
 * onError.
 */
package app.verify

import app.api.APIError
import app.api.ApiClient
import app.api.ApiException
import app.api.ApiResult
import app.api.model.Auth
import app.api.toApiSuccess
import app.api.toError
import app.api.toErrorResult
import app.core.SessionStore

suspend fun getAuth(presenter: VerifyPresenter, phone: String, loginCode: String) {
    val result: ApiResult<Auth> = try {
        val apiResponse = ApiClient.instance.loginWithCode(
            phone = phone,
            loginCode = loginCode,
            action = "codelogin"
        )
        apiResponse.data.toApiSuccess()
    } catch (error: ApiException) {
        error.error.toError()
    } catch (error: Throwable) {
        error.toErrorResult()
    }

    if (result.isSuccess) {
        // On success the value is the response's data, possibly null, and it is stored before the
        // view is shown it.
        val auth = result.value as Auth?
        SessionStore.put("auth", auth)
        presenter.view?.showResult(auth)
    }

    when (val returnedValue = result.value) {
        is APIError -> presenter.view?.onResult(returnedValue)
        is Throwable -> presenter.view?.onError(returnedValue)
    }
}

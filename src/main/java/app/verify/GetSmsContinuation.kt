/*
 * Asks the API to send a login code to a phone number. There is no success branch here, so the
 * view hears only about failures: an APIError goes to onResult and any other thrown error to
 * onError.
 */
package app.verify

import app.api.APIError
import app.api.ApiClient
import app.api.ApiException
import app.api.ApiResult
import app.api.model.Response
import app.api.toApiSuccess
import app.api.toError
import app.api.toErrorResult

suspend fun getSms(presenter: VerifyPresenter, phone: String) {
    val result: ApiResult<Response<*>> = try {
        val apiResponse = ApiClient.instance.sendCode(
            phone = phone,
            action = "sendcode"
        )
        apiResponse.toApiSuccess()
    } catch (error: ApiException) {
        error.error.toError()
    } catch (error: Throwable) {
        error.toErrorResult()
    }

    when (val returnedValue = result.value) {
        is APIError -> presenter.view?.onResult(returnedValue)
        is Throwable -> presenter.view?.onError(returnedValue)
    }
}

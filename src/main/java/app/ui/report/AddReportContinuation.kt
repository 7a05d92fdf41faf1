/*
 * Submits a report against an object through the shared API client and tells the presenter's view
 * how it went. Any exception from the request becomes an ApiResult rather than escaping. On
 * success the view refreshes. An APIError goes to onResult and any other thrown error to onError.
 * AddReportContinuation bundles the same arguments as a parameterless suspend function.
 */
package app.ui.report

import app.api.APIError
import app.api.ApiClient
import app.api.ApiException
import app.api.ApiResult
import app.api.model.Response
import app.api.toApiSuccess
import app.api.toError
import app.api.toErrorResult
import kotlin.coroutines.Continuation

suspend fun addReportInternal(
    presenter: ReportPresenter,
    objectId: Long,
    reportType: Int,
    imageList: List<String>
) {
    val result: ApiResult<Response<*>> = try {
        val apiResponse = ApiClient.instance.submitReport(
            objectId = objectId,
            type = reportType,
            images = imageList,
            action = "against"
        )
        apiResponse.toApiSuccess()
    } catch (error: ApiException) {
        error.error.toError()
    } catch (error: Throwable) {
        error.toErrorResult()
    }

    if (result.isSuccess) {
        presenter.view?.refresh()
    }

    when (val returnedValue = result.value) {
        is APIError -> presenter.view?.onResult(returnedValue)
        is Throwable -> presenter.view?.onError(returnedValue)
    }
}

/** [addReportInternal] as a coroutine body; the Java caller passes its continuation slot last. */
class AddReportContinuation(
    private val presenter: ReportPresenter,
    private val objectId: Long,
    private val reportType: Int,
    private val imageList: List<String>,
    completion: Continuation<Unit>?
) : suspend () -> Unit {
    override suspend fun invoke() = addReportInternal(presenter, objectId, reportType, imageList)
}

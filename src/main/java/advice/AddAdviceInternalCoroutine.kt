/*
 * Sends feedback text and images to the API, then reports to the presenter's view: a refresh on
 * success, onError for a thrown failure, or onResult for an API error. The wrapper class lets this
 * call run as a no-argument suspend lambda.
 */
package advice

import app.api.APIError
import app.api.ApiClient
import app.api.ApiException
import app.api.ApiResult

/** The call as a coroutine body, for `CommonUtils.launch`. */
class AddAdviceInternalCoroutine(
    private val presenter: AdvicePresenter,
    private val content: String,
    private val images: List<String>
) : suspend () -> Unit {
    override suspend fun invoke() = addAdviceInternal(presenter, content, images)
}

suspend fun addAdviceInternal(
    presenter: AdvicePresenter,
    content: String,
    images: List<String>
) {
    // ApiException is caught before Throwable so that its APIError, not the exception itself,
    // becomes the error value.
    val result = try {
        ApiResult.success(
            ApiClient.instance.sendFeedback(
                content = content,
                image = images,
                action = "feedback"
            )
        )
    } catch (e: ApiException) {
        ApiResult.error(e.error)
    } catch (e: Throwable) {
        ApiResult.error(e)
    }
    if (result.isSuccess()) {
        presenter.view?.refresh()
    }
    // This runs after the success check as well; a success value of neither type matches no
    // branch.
    when (val r = result.value) {
        is Throwable -> {
            presenter.view?.onError(r)
        }
        is APIError -> {
            presenter.view?.onResult(r)
        }
    }
}

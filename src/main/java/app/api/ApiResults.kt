package app.api

/**
 * Both spellings name one type.
 */
typealias APIResult<T> = ApiResult<T>

/**
 * Runs [block] and keeps its value, the APIError of an ApiException, or any other Throwable.
 */
suspend fun <T> suspendExecute(block: suspend () -> T): ApiResult<T> = try {
    ApiResult.success(block())
} catch (e: ApiException) {
    ApiResult.error(e.error)
} catch (e: Throwable) {
    ApiResult.error(e)
}

/** `ApiResult { … }.onSuccess { }.onError { }.onFail { }` */
suspend fun <T> ApiResult(block: suspend () -> T): ApiResult<T> = suspendExecute(block)

/**
 * Wraps any value, null included, as a success.
 */
fun <T> T.toApiSuccess(): ApiResult<T> = ApiResult.success(this)

fun <T> APIError.toError(): ApiResult<T> = ApiResult.error(this)

fun <T> Throwable.toErrorResult(): ApiResult<T> = ApiResult.error(this)

/*
 * Loads one page of feeds of a given type and passes the list, then any result and error, to the
 * presenter's view when one is attached.
 */
package app.feed

import app.api.ApiClient
import app.api.suspendExecute

class GetFeedListCoroutine(
    private val presenter: FeedListPresenter,
    private val page: Int,
    private val type: Int
): suspend () -> Unit {
    override suspend fun invoke() {
        val result = suspendExecute {
            // The page held here is zero-based while the API counts from one, so page 0 requests
            // page 1.
            ApiClient.apiService.getPagedFeeds(
                page + 1,
                type,
                "dynamiclist"
            ).data
        }
        if (result.isSuccess) {
            val list = result.get()
            presenter.view?.onFeedsLoaded(list)
        }
        result.getResult()?.let {
            presenter.view?.onResult(it)
        }
        result.getError()?.let {
            presenter.view?.onError(it)
        }
    }
}

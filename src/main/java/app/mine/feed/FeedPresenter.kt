/*
 * Loads a page of feeds in a coroutine started by launch, then hands the list, or the failure, to
 * the attached view.
 */
package app.mine.feed

import app.api.APIError
import app.api.ApiClient
import app.api.ApiException
import app.api.ApiResult
import app.api.model.FeedExtra
import app.auth.launch
import app.mvp.BasePresenter

class FeedPresenter : BasePresenter<FeedView>() {

    fun getFeedList(page: Int, lastId: Long) {
        launch {
            val result = try {
                // The API page is one ahead of the caller's page, so a caller passing 0 requests
                // page 1; lastId is forwarded unchanged.
                ApiResult.success((ApiClient.instance.getFeeds(page = page + 1, lastId = lastId)).data)
            } catch (e: ApiException) {
                ApiResult.error(e.error)
            } catch (e: Throwable) {
                ApiResult.error(e)
            }
            if (result.isSuccess()) {
                // The data is cast to List<FeedExtra>; when no view is attached, the safe call
                // skips the display.
                view?.showFeeds(result.value as List<FeedExtra>)
            }
            // Thrown failures go to onError and API errors go to onResult.
            when (val r = result.value) {
                is Throwable -> {
                    view?.onError(r)
                }
                is APIError -> {
                    view?.onResult(r)
                }
            }
        }
    }
}

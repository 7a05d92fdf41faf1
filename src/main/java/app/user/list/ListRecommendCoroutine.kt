/*
 * Fetches one page of users from the API and passes the outcome to the presenter's view: the user
 * list on success, or an APIError or other Throwable on failure. When the view is null, nothing is
 * delivered.
 */
package app.user.list

import app.api.APIError
import app.api.APIResult
import app.api.ApiClient
import app.api.ApiException
import app.api.model.User
import kotlin.coroutines.Continuation

class ListRecommendCoroutine(private val presenter: UserListPresenter, private val page: Int, completion: Continuation<Unit>?) : suspend () -> Unit {

    override suspend fun invoke() {
        var result: APIResult<List<User>>

        try {
            // This asks for the page after the given one. For example, page 2 requests page 3 from
            // the API.
            val response = ApiClient.instance.getPagedUsers(page + 1)
            result = APIResult(response.data)
        } catch (e: ApiException) {
            result = APIResult.failure(e.error)
        } catch (e: Throwable) {
            result = APIResult.failure(e)
        }

        if (result.isSuccess) {
            presenter.view?.showUsers(result.value as List<User>)
        }

        // A successful list matches neither branch, so on success the view receives only
        // showUsers.
        when (val error = result.value) {
            is APIError -> presenter.view?.onResult(error)
            is Throwable -> presenter.view?.onError(error)
        }
    }

}

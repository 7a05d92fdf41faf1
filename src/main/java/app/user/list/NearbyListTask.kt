package app.user.list

import com.parorisim.http.APIError
import app.api.ApiClient
import app.api.model.User

class NearbyListTask(private val presenter: UserPresenter, private val page: Int) {

    /**
     * The request page is the zero-based page plus one, so page 0 asks the server for page 1.
     */
    suspend operator fun invoke() {
        val result = AsyncTask {
            ApiClient.instance.getPagedUsers(page + 1, 1).data
        }
        if (result.isSuccess) presenter.view?.showUsers(result.value as List<User>)
        if (result.value is APIError) presenter.view?.onResult(result.value as APIError)
        if (result.value is Throwable) presenter.view?.onError(result.value as Throwable)
    }
}

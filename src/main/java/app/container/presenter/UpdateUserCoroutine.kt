package app.container.presenter

import app.api.ApiClient
import app.api.ApiException
import app.core.SessionStore
import kotlin.coroutines.Continuation

/**
 * A failure leaves the stored user unchanged; only ApiException is reported to the view.
 */
suspend fun ContainerPresenter.updateUser(  ) {
	try {
		val user = ApiClient.instance.getUserInfo().data
		SessionStore.setUser(user)
	} catch (e: ApiException) {
		view?.onResult(e.error)
	} catch (e: Throwable) {
		// other failures are ignored
	}
}

/** The form ContainerActivity starts: `UpdateUserCoroutine(presenter, null)`, the null standing for the completion. */
class UpdateUserCoroutine(private val presenter: ContainerPresenter, completion: Continuation<Unit>?) : suspend () -> Unit {
	override suspend fun invoke() = presenter.updateUser()
}

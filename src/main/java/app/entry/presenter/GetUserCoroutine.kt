/*
 * Loads the current user into the session store, then shows one-key login; API and other failures
 * go to separate view callbacks.
 */
package app.entry.presenter

import app.api.ApiClient
import app.api.ApiException
import app.core.SessionStore
import kotlin.coroutines.Continuation

suspend fun EntryPresenter.getUser(  ) {
	try {
		SessionStore.setUser(ApiClient.instance.getUserInfo().data)
		// Reached only if fetching and storing the user succeeded.
		view?.showOneKeyLogin()
	} catch (e: ApiException) {
		view?.onResult(e.error)
	} catch (e: Throwable) {
		view?.onError(e)
	}
}

/** The form EntryActivity starts: `GetUserCoroutine(presenter, null)`, the null standing for the completion. */
class GetUserCoroutine(private val presenter: EntryPresenter, completion: Continuation<Unit>?) : suspend () -> Unit {
	override suspend fun invoke() = presenter.getUser()
}

package app.container.presenter

import app.api.ApiClient
import app.api.ApiException
import app.core.SessionStore
import kotlin.coroutines.Continuation

/**
 * Every outcome ends in showError, whether logout succeeds, fails with ApiException, or throws
 * anything else.
 */
suspend fun ContainerPresenter.logout(  ) {
	try {
		ApiClient.instance.sendAction("logout")
		// Local session is cleared only after the server logout call returns without throwing.
		SessionStore.logout()
		view?.showError()
	} catch (e: ApiException) {
		// A refused logout (the token of a deleted or replaced account) still ends the session here.
		SessionStore.logout()
		view?.showError()
	} catch (e: Throwable) {
		view?.showError()
	}
}

/** The form ContainerActivity starts: `LogoutCoroutine(presenter, null)`, the null standing for the completion. */
class LogoutCoroutine(private val presenter: ContainerPresenter, completion: Continuation<Unit>?) : suspend () -> Unit {
	override suspend fun invoke() = presenter.logout()
}

/*
 * Fetches auth data for an account, stores it under "auth" and shows it in a dialog; failures go
 * to the view.
 */
package app.entry.presenter

import app.api.ApiClient
import app.api.ApiException
import app.core.SessionStore

suspend fun EntryPresenter.getAuth( account:String  ) {
	try {
		val data = ApiClient.instance.fetchAuth(account, "syyjlogin").data
		SessionStore.put("auth",data)
		view?.showDialog(data)
	} catch (e: ApiException) {
		view?.onResult(e.error)
	} catch (e: Throwable) {
		view?.onError(e)
	}
}

/** Logs in with the one-key login token. */
class TokenLoginCoroutine(private val presenter: EntryPresenter, private val token: String) : suspend () -> Unit {
	/**
	 * The token is passed as the account argument.
	 */
	override suspend fun invoke() = presenter.getAuth(token)
}

package app.entry.presenter

import app.api.ApiClient
import app.api.ApiException
import app.core.SessionStore

suspend fun EntryPresenter.getUser(  ) {
	try {
		// showOneKeyLogin runs only after the user is fetched and stored successfully.
		SessionStore.setUser(ApiClient.instance.getUserInfo().data)
		(view as? EntryView)?.showOneKeyLogin()
	} catch (e: ApiException) {
		view?.onResult(e.error)
	} catch (e: Throwable) {
		view?.onError(e)
	}
}

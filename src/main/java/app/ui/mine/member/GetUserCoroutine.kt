/*
 * Fetches the current user and stores it in SessionStore; every exception, API or otherwise, is
 * swallowed, so on failure the stored user is left unchanged.
 */
package app.ui.mine.member

import app.api.ApiClient
import app.api.ApiException
import app.core.SessionStore
import kotlin.coroutines.Continuation

class GetUserCoroutine(completion: Continuation<Unit>?) : suspend () -> Unit {
    override suspend fun invoke() {
       try {
           val response = ApiClient.apiService.getUser()
           SessionStore.setUser(response.data)
        } catch (e: ApiException) {
            // failures are ignored
        } catch (e: Throwable) {
            // failures are ignored
        }
    }
}

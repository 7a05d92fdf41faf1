/*
 * Builds a test User with id 7 and an AppConfig with defaults that tests override by name. signIn
 * writes auth (uid 7, token "tok"), the config and the user into SessionStore; SignedRequestTest
 * expects these values in its form and signature, with the config salt "salt" and service account
 * "service".
 */
package app.core

import app.api.model.AppConfig
import app.api.model.Auth
import app.api.model.Common
import app.api.model.Oss
import app.api.model.User

/** A signed-in session for the tests: auth, user and config in SessionStore. */
object Sessions {
    fun user(nick: String = "Ann", join: Int = 1, member: Int = 0) = User(
        7, "acc7", "", nick, "1", "2000-01-01", 24, "", "", "", "", "", 0, null, 0, "", "", 0, false,
        join, member, 0, 0, 0, 0
    )

    fun conf(review: Int = 0, chat: Int = 3) = AppConfig(
        1, review, "salt", "", "service", "", "", "", null, chat, Common("", ""), Oss("", "", "", "")
    )

    fun signIn(user: User = user(), conf: AppConfig = conf()) {
        SessionStore.put("auth", Auth(7, "tok"))
        SessionStore.put("conf", conf)
        SessionStore.setUser(user)
    }
}

/*
 * Generic API reply holding a status code, a message and a payload of type T.
 */
package app.api.model

data class Response<out T>(
        val code: Int,
        val message: String,
        val data: T
)

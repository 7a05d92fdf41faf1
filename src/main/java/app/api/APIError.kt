/*
 * Pairs an HTTP status or response JSON code with its error message.
 */
package app.api

data class APIError(val code: Int, val message: String)

/*
 * JSON error payload read from failed responses; both fields optional.
 */
package app.core.http

import kotlinx.serialization.Serializable

@Serializable
internal data class ErrorBody(val errorType: String? = null, val errorCause: String? = null)

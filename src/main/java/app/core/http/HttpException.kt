/*
 * Turns a failed Ktor response into an exception that carries the status code, the decoded error
 * type and cause, and the response. fromKtorException returns null for any other throwable, so
 * callers know to handle it themselves.
 */
package app.core.http

import io.ktor.client.plugins.ResponseException
import io.ktor.client.statement.HttpResponse
import io.ktor.util.reflect.typeInfo

class HttpException(
    cause: Throwable,
    val statusCode: Int,
    val errorCode: String?,
    private val errorCause: String?,
    val response: HttpResponse
) :
    Throwable(
        cause = cause
    ) {

    companion object {

        /**
         * Suspends because reading the response body may suspend.
         */
        internal suspend fun fromKtorException(exception: Throwable): HttpException? {
            if (exception !is ResponseException) {
                return null
            }

            // A missing, non-JSON or mismatched body yields null here instead of failing, so
            // errorCode and errorCause are then null.
            val errorBody = kotlin.runCatching {
                exception.response.call.bodyNullable(
                    info = typeInfo<ErrorBody>()
                ) as ErrorBody
            }.getOrNull()

            // The status code is always taken from the response, even when the body could not be
            // read.
            val statusCode = exception.response.status.value
            val errorCode = errorBody?.errorType
            val errorCause = errorBody?.errorCause

            return HttpException(
                cause = exception,
                statusCode = statusCode,
                errorCode = errorCode,
                errorCause = errorCause,
                response = exception.response
            )
        }
    }
}

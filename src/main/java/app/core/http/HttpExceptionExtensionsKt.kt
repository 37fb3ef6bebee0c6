package app.core.http

/**
 * Returns a copy with new error details, keeping status, response and cause.
 */
internal fun HttpException.withErrorDetails(errorCode: String?, errorCause: String?): HttpException {
    return HttpException(
        cause = cause ?: this,
        statusCode = statusCode,
        errorCode = errorCode,
        errorCause = errorCause,
        response = response
    )
}

package app.core

/**
 * Throwable that carries an optional additional `errorCode`
 * next to its message and cause.
 */
class ApiException(
    message: String? = null,
    cause: Throwable? = null,
    val errorCode: String? = null,
) : Throwable(message, cause)

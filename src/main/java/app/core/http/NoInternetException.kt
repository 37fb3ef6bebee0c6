package app.core.http

/**
 * Thrown when a failure's text shows that the network is unreachable.
 */
internal class NoInternetException(message: String, cause: Throwable?) : Throwable(message, cause)

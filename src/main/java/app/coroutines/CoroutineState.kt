package app.coroutines

/**
 * coroutineSuspended returns COROUTINE_SUSPENDED as the suspension marker.
 */
internal enum class CoroutineState {
    COROUTINE_SUSPENDED, // Symbol for suspension
    UNDECIDED,
    RESUMED
}

package app.coroutines

/**
 * Indicate that the coroutine is suspended.
 */
val coroutineSuspended: Any get() = CoroutineState.COROUTINE_SUSPENDED

package app.coroutines

/**
 * Indicate that the coroutine is suspended.
 */
val coroutineSuspended: Any get() = kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED

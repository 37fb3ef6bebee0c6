@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.coroutines

import kotlin.coroutines.Continuation
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.coroutines.jvm.internal.BaseContinuationImpl
import kotlin.coroutines.jvm.internal.ContinuationImpl
import kotlin.coroutines.jvm.internal.RestrictedContinuationImpl
import kotlin.coroutines.jvm.internal.probeCoroutineCreated

/**
 * Starts this suspending function with [receiver] and returns what the function returns.
 * The [completion] continuation is wrapped by [wrapCompletion] before the call.
 */
public fun <R, T> (suspend R.() -> T).startCoroutineUninterceptedOrReturn(
    receiver: R,
    completion: Continuation<T>
): Any? {
    // The completion is probed before wrapping, so debug probes register the caller's
    // continuation.
    val wrappedCompletion = wrapCompletion(probeCoroutineCreated(completion))
    // A suspend R.() -> T is callable as (R, Continuation<T>) -> Any?. The return is either the
    // value or the suspension marker.
    return (this as Function2<R, Continuation<T>, Any?>).invoke(receiver, wrappedCompletion)
}

/**
 * Creates a coroutine from this suspending function with the given [receiver] and [completion],
 * without intercepting it.
 */
public fun <R, T> (suspend R.() -> T).createCoroutineUnintercepted(
    receiver: R,
    completion: Continuation<T>
): Continuation<Unit> {
    val probeCompletion = probeCoroutineCreated(completion)
    // A suspend lambda already is a BaseContinuationImpl, so create() builds a fresh instance.
    // Other functions are wrapped to run on first resume.
    return if (this is BaseContinuationImpl)
        create(receiver, probeCompletion)
    else createCoroutineFromSuspendFunction(probeCompletion) {
        (this as Function2<R, Continuation<T>, Any?>).invoke(receiver, it)
    }
}

/**
 * Wraps [block] into a continuation that runs it on the first resume.
 */
internal inline fun <T> createCoroutineFromSuspendFunction(
    completion: Continuation<T>,
    crossinline block: (Continuation<T>) -> Any?
): Continuation<Unit> {
    val context = completion.context
    // RestrictedContinuationImpl only accepts an empty context. Any other context needs
    // ContinuationImpl so it can be intercepted.
    return if (context === EmptyCoroutineContext) {
        object : RestrictedContinuationImpl(completion as Continuation<Any?>) {
            private var label = 0

            override fun invokeSuspend(result: Result<Any?>): Any? =
                when (label) {
                    // First resume: a failed start result is rethrown before block runs.
                    0 -> {
                        label = 1
                        result.getOrThrow() // Rethrow exception if trying to start with exception
                        block(this) // run the block, may return or suspend
                    }
                    // Second resume happens only if block suspended; its result completes the
                    // coroutine. A third resume hits the error branch.
                    1 -> {
                        label = 2
                        result.getOrThrow() // this is the result if the block had suspended
                    }
                    else -> error("This coroutine had already completed")
                }
        }
    } else {
        object : ContinuationImpl(completion as Continuation<Any?>, context) {
            private var label = 0

            override fun invokeSuspend(result: Result<Any?>): Any? =
                when (label) {
                    0 -> {
                        label = 1
                        result.getOrThrow() // Rethrow exception if trying to start with exception
                        block(this) // run the block, may return or suspend
                    }
                    1 -> {
                        label = 2
                        result.getOrThrow() // this is the result if the block had suspended
                    }
                    else -> error("This coroutine had already completed")
                }
        }
    }
}

/**
 * Wraps [completion] into a continuation that rethrows a failed result and otherwise returns it as is.
 */
private fun <T> wrapCompletion(completion: Continuation<T>): Continuation<T> {
    val context = completion.context
    // Same context split as createCoroutineFromSuspendFunction.
    return if (context === EmptyCoroutineContext) {
        object : RestrictedContinuationImpl(completion as Continuation<Any?>) {
            override fun invokeSuspend(result: Result<Any?>): Any? = result.getOrThrow()
        }
    } else {
        object : ContinuationImpl(completion as Continuation<Any?>, context) {
            override fun invokeSuspend(result: Result<Any?>): Any? = result.getOrThrow()
        }
    }
}

/**
 * Starts this suspending function with [receiver] and [param] and returns what the function returns.
 * The [completion] continuation is wrapped by [wrapCompletion] before the call.
 */
public fun <R, P, T> (suspend R.(P) -> T).startCoroutineUninterceptedOrReturnWithParam(
    receiver: R,
    param: P,
    completion: Continuation<T>
): Any? {
    // Same as startCoroutineUninterceptedOrReturn, with param passed before the continuation.
    val wrappedCompletion = wrapCompletion(probeCoroutineCreated(completion))
    return (this as Function3<R, P, Continuation<T>, Any?>).invoke(receiver, param, wrappedCompletion)
}

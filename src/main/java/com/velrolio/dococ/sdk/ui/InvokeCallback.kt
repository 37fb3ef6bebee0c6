package com.velrolio.dococ.sdk.ui

/**
 * In detail: Holds the [onClick] callback and invokes it.
 */
class InvokeCallback(private val onClick: () -> Unit) : () -> Unit {
    /**
     * Each call forwards to onClick. The wrapper holds no state of its own.
     */
    override operator fun invoke() = onClick()
}

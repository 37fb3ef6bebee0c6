// Stand-in for the Emarsys SDK's result types (see com/emarsys/Emarsys.kt).
package com.emarsys.core.api.result

fun interface CompletionListener {
    fun onCompleted(errorCause: Throwable?)
}

fun interface ResultListener<T> {
    fun onResult(result: T)
}

class Try<T>(val result: T?, val errorCause: Throwable?)

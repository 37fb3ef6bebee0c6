/*
 * Gives callers the main, default and IO coroutine dispatchers through an interface, so they get
 * them without referencing Dispatchers directly.
 */
package app.core.ui

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainCoroutineDispatcher

interface DispatcherProvider {
    val mainDispatcher: CoroutineDispatcher
    val defaultDispatcher: CoroutineDispatcher
    val ioDispatcher: CoroutineDispatcher

    /**
     * The standard implementation, which returns the kotlinx Dispatchers singletons.
     */
    object DefaultDispatcherProvider : DispatcherProvider {
        override val mainDispatcher: MainCoroutineDispatcher = Dispatchers.Main
        override val defaultDispatcher: CoroutineDispatcher = Dispatchers.Default
        override val ioDispatcher: CoroutineDispatcher = Dispatchers.IO
        private val unconfinedDispatcher: CoroutineDispatcher = Dispatchers.Unconfined
    }
}

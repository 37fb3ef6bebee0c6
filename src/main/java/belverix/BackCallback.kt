package belverix

import java.util.concurrent.CopyOnWriteArrayList

/**
 * Base class for back navigation callbacks, holding an enabled flag and a set of
 * cancellables that can be cancelled together.
 */
abstract class BackCallback(enabled: Boolean) {
    /**
     * Iteration uses a snapshot, so a cancellable may remove itself inside cancel() without a
     * ConcurrentModificationException.
     */
    private val cancellables = CopyOnWriteArrayList<Cancellable>()

    open fun onBackStarted(backEvent: BackEvent) {}

    private var _isEnabled = enabled
    var isEnabled: Boolean
        get() = _isEnabled
        /**
         * Updates the flag and notifies [enabledChangedCallback], if set.
         */
        set(value) {
            _isEnabled = value
            // Fires on every assignment, even when the value is unchanged; null means nobody is
            // told.
            enabledChangedCallback?.invoke()
        }

    abstract fun handleOnBackPressed()

    open fun onBackProgressed(backEvent: BackEvent) {
    }

    open fun onBackCancelled() {
    }


    var enabledChangedCallback: (() -> Unit)? = null

    fun addCancellable(cancellable: Cancellable) {
        cancellables += cancellable
    }

    /**
     * The list is not cleared; entries stay until removeCancellable is called.
     */
    fun cancelAllCancellables() {
        cancellables.forEach {
            it.cancel()
        }
    }

    fun removeCancellable(cancellable: Cancellable) {
        cancellables -= cancellable
    }

}

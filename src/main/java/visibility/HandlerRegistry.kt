/*
 * Lets callers register, remove or clear no-argument callback handlers.
 */
package visibility

internal interface HandlerRegistry {
    fun addListener(handler: () -> Unit)

    fun clearListeners()

    fun removeListener(handler: () -> Unit)
}

package app.viewmodel

/**
 * Holds typed values for view model creation. Each subclass decides how get reads its entries.
 */
abstract class CreationExtras {
    /**
     * Key for a value to associate with this CreationExtras object.
     *
     * Use instances of this interface in implementations of this class to retrieve typed data
     * associated with the key.
     *
     * @param T - type of value to associate with the Key
     */
    interface Key<T>

    /** A [MutableMap] that allows only one value per [key]. */
    val data: MutableMap<Key<*>, Any?> = mutableMapOf()

    /**
     * Returns a value associated with [key] or null.
     *
     * @param key of type [T] associated with value
     * @return value of type [T] associated with [key] or null of no such value exists.
     */
    abstract operator fun <T> get(key: Key<T>): T?

    /** CreationExtras without any extra information. */
    object Empty : CreationExtras() {
        /**
         * Always null, even if entries are put into data.
         */
        override fun <T> get(key: Key<T>): T? = null
    }
}

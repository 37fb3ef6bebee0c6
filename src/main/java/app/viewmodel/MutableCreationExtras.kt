package app.viewmodel

/**
 * A simple implementation of [CreationExtras] that allows you to add multiple values.
 *
 * Data from the [initialExtras] will be copied into this implementation during initialization as
 * a starting set of values.
 *
 * @param initialExtras values used as a starting point in this object
 */
class MutableCreationExtras(initialExtras: CreationExtras = CreationExtras.Empty) :
    CreationExtras() {

    init {
        // Copies the entries, so later set calls never change initialExtras.
        data.putAll(initialExtras.data)
    }

    override fun <T> get(key: Key<T>): T? {
        // set only stores a T under a Key<T>, and this cast relies on that.
        @Suppress("UNCHECKED_CAST")
        return data[key] as T?
    }

    /** Inserts [element] into this [CreationExtras] using [key] as the lookup value */
    operator fun <T> set(key: Key<T>, element: T) {
        data[key] = element
    }
}

/*
 * Supplies objects from a factory in one of two ways: one builds a new object on every request and
 * drops returned ones, the other keeps a bounded stack of returned objects guarded by its own
 * lock.
 */
package app.crypto2

internal sealed class ObjectPool<T>(protected val instantiate: () -> T) {
    protected abstract fun acquire(): T
    protected abstract fun release(value: T)

    /**
     * Reuse in SynchronizedPool happens only when a value taken here is handed back through
     * setValue.
     */
    inline fun getValue() = acquire()
    inline fun setValue(value: T) = release(value)

    class NewInstancePool<T>(instantiate: () -> T) : ObjectPool<T>(instantiate) {
        override fun acquire(): T = instantiate()

        override fun release(value: T) {
            // do nothing
        }
    }

    class SynchronizedPool<T>(instantiate: () -> T) : ObjectPool<T>(instantiate) {
        private val pool = ArrayDeque<T>()

        override fun acquire(): T {
            // The lock covers only the removal; instantiate runs outside it, so threads hitting an
            // empty pool build instances in parallel.
            return synchronized(this) { pool.removeLastOrNull() } ?: instantiate()
        }

        override fun release(value: T) {
            synchronized(this) {
                // Returns beyond poolSize are dropped and left for garbage collection, which caps
                // how many objects stay retained.
                if (pool.size < poolSize) pool.addLast(value)
            }
        }
    }
}

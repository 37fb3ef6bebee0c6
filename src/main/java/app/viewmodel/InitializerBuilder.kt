/*
 * Collects one creation function per ViewModel class, then turns them into a factory through
 * ViewModelFactoryHelper.
 */
package app.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import kotlin.reflect.KClass
import providers.ViewModelFactoryHelper
import providers.canonicalName

class InitializerBuilder {
    private val initializers = mutableMapOf<KClass<*>, Initializer<*>>()

    fun <T : ViewModel> addInitializer(clazz: KClass<T>, initializer: (CreationExtras) -> T) {
        // Registering the same class twice throws IllegalArgumentException instead of replacing
        // the earlier function.
        if (initializers.containsKey(clazz)) {
            throw IllegalArgumentException(
                "A `initializer` with the same `clazz` has already been added: ${canonicalName(clazz)}."
            )
        }
        initializers[clazz] = Initializer(clazz, initializer)
    }

    /**
     * Call this after all addInitializer calls; it passes the registered initializers in insertion
     * order.
     */
    fun build(): ViewModelProvider.Factory {
        return ViewModelFactoryHelper.createInitializerFactory(initializers.values)
    }
}

/*
 * Returns the ViewModel stored under a key, or builds one through the factory and stores it,
 * replacing any value of another type held under that key.
 */
package app.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import kotlin.reflect.KClass
import providers.ViewModelFactoryHelper

class ViewModelProviderImpl(
    private val store: ViewModelStore,
    private val factory: ViewModelProvider.Factory,
    private val extras: CreationExtras
) {
    /**
     * The default key is derived from the class, so passing distinct keys gives separate instances
     * of the same class.
     */
    operator fun <T : ViewModel> get(
        modelClass: KClass<T>,
        key: String = ViewModelFactoryHelper.getDefaultKey(modelClass)
    ): T {
        // getting stored viewModel
        val viewModel = store.get(key)
        // checking if stored viewModel is of expected type
        if (modelClass.isInstance(viewModel)) {
            (factory as? ViewModelProvider.OnRequeryFactory)?.onRequery(viewModel!!)
            @Suppress("UNCHECKED_CAST")
            return viewModel as T
        }
        // creating expected viewModel
        val newExtras = MutableCreationExtras(extras)
        // The key is added to a copy, which leaves the provider's own extras unchanged.
        newExtras[ViewModelFactoryHelper.ViewModelKey] = key
        val vm: T = createViewModel(factory, modelClass, newExtras)
        store.put(key, vm)
        return vm
    }
}

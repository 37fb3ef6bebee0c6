/*
 * A ViewModel factory that hands the requested class, the extras and its initializers to
 * ViewModelFactoryHelper, which builds the instance.
 */
package app.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import providers.ViewModelFactoryHelper

class InitializerFactory(
    private vararg val initializers: Initializer<*>
) : ViewModelProvider.Factory {
    override fun <VM : ViewModel> create(modelClass: Class<VM>, extras: CreationExtras): VM {
        return ViewModelFactoryHelper.createViewModelFromInitializers(modelClass.kotlin, extras, *initializers)
    }
}

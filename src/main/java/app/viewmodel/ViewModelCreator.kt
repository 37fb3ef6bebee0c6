/*
 * Creates a ViewModel by trying the factory's KClass-with-extras create, then Class-with-extras,
 * then plain Class, moving down a step whenever the factory lacks an implementation and throws
 * AbstractMethodError.
 */
package app.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import kotlin.reflect.KClass

fun <VM : ViewModel> createViewModel(
    factory: ViewModelProvider.Factory,
    modelClass: KClass<VM>,
    extras: CreationExtras
): VM = try {
    factory.create(modelClass, extras)
} catch (e: AbstractMethodError) {
    try {
        factory.create(modelClass.java, extras)
    } catch (e: AbstractMethodError) {
        factory.create(modelClass.java)
    }
}

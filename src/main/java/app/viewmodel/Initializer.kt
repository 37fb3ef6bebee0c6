/*
 * Pairs a ViewModel class with a function that builds it from creation extras.
 */
package app.viewmodel

import androidx.lifecycle.ViewModel
import kotlin.reflect.KClass

class Initializer<T : ViewModel>(
    val clazz: KClass<T>,
    val initializerFunction: (CreationExtras) -> T,
)

/*
 * Exposes the device location as read-only State; without a provider, readers get a state holding
 * null and must handle having no location.
 */
package app.navigation.locals

import android.location.Location
import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.State
import androidx.compose.runtime.compositionLocalOf
import androidx.compose.runtime.mutableStateOf

internal object LocationLocals {
    val localLocation: ProvidableCompositionLocal<State<Location?>> =
        compositionLocalOf { mutableStateOf(null) }
}

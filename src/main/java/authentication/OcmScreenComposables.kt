/*
 * Holds a shared scaffold body: a lambda that receives the scaffold's padding, ignores it and
 * centers a progress bar in the BoxScope.
 */
package authentication

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import app.ui.components.OcmProgressIndicators

object OcmScreenComposables {

    val content: @Composable BoxScope.(PaddingValues) -> Unit = {
        OcmProgressIndicators.ProgressBar(
            Modifier.align(Alignment.Center)
        )
    }
}

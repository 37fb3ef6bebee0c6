/*
 * Turns a flag into a snackbar. The returned host state must be given to a SnackbarHost to be
 * seen, and an effect keyed on the flag, message and label is what shows it.
 */
package app.ui.components

import androidx.compose.material3.SnackbarDuration
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.SnackbarResult
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState

object SnackbarComposables {
    /**
     * A host state that shows the message while shouldShow is true, until its action is clicked
     * (onActionClick) or it is dismissed (onDismiss).
     */
    @Composable
    fun snackbarHostState(
        shouldShow: Boolean,
        message: String,
        actionLabel: String? = null,
        onActionClick: () -> Unit = {},
        onDismiss: () -> Unit = {},
    ): SnackbarHostState {
        val hostState = remember { SnackbarHostState() }
        // Updated state lets the running effect call the latest callbacks without restarting when
        // only the lambdas change.
        val currentOnActionClick by rememberUpdatedState(onActionClick)
        val currentOnDismiss by rememberUpdatedState(onDismiss)
        // A change to any key cancels the running showSnackbar, which removes the snackbar, and
        // starts the effect again. Setting shouldShow to false therefore hides it without calling
        // either callback.
        LaunchedEffect(shouldShow, message, actionLabel) {
            if (shouldShow) {
                // With Indefinite duration, the snackbar stays until its action is clicked or it
                // is dismissed. If shouldShow stays true afterwards, it does not reappear until
                // one of the keys changes.
                when (hostState.showSnackbar(message, actionLabel, duration = SnackbarDuration.Indefinite)) {
                    SnackbarResult.ActionPerformed -> currentOnActionClick()
                    SnackbarResult.Dismissed -> currentOnDismiss()
                }
            }
        }
        return hostState
    }
}

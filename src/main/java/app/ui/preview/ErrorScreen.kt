/*
 * Shows a button inside a fixed-height Scaffold that raises an error snackbar with a Retry action.
 * A single remembered Boolean drives the flow. The button sets it to true, and the snackbar helper
 * receives it along with callbacks that reset it to false on Retry or dismissal. The SnackbarHost
 * in the Scaffold displays whatever the state object returned by the helper holds.
 */
package app.ui.preview

import android.annotation.SuppressLint
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Snackbar
import androidx.compose.material3.SnackbarHost
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.core.ui.spaceLarge
import app.ui.components.ButtonComposables.smallButton
import app.ui.components.SnackbarComposables

/**
 * Suppresses the lint warnings about the Scaffold content ignoring its padding parameter, because
 * the button below never reads it.
 */
@SuppressLint("UnusedMaterialScaffoldPaddingParameter", "UnusedMaterial3ScaffoldPaddingParameter")
@Composable
fun ErrorScreen() {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(spaceLarge),
        verticalArrangement = Arrangement.spacedBy(spaceLarge),
        horizontalAlignment = Alignment.Start
    ) {
        // Destructuring a MutableState gives the current Boolean and its setter; the value starts
        // false and survives recompositions.
        val (shouldShow, onShouldShowChange) = remember { mutableStateOf(false) }

        // Both Retry and dismissal write false, so the flag returns to its start value and the
        // button can raise the snackbar again.
        val snackbarHostState = SnackbarComposables.snackbarHostState(
            shouldShow = shouldShow,
            message = "Data couldn't be loaded. Please try again.",
            actionLabel = "Retry",
            onActionClick = { onShouldShowChange(false) },
            onDismiss = { onShouldShowChange(false) }
        )

        // The height is fixed at 300.dp, and the host uses the state object returned above.
        Scaffold(
            modifier = Modifier
                .fillMaxWidth()
                .height(300.dp),
            snackbarHost = {
                SnackbarHost(
                    hostState = snackbarHostState,
                    snackbar = { snackbarData -> Snackbar(snackbarData) }
                )
            }
        ) {
            // A tap sets the flag to true, and the recomposition passes shouldShow = true to the
            // snackbar helper.
            smallButton(
                text = "Show Snackbar",
                onClick = { onShouldShowChange(true) }
            )
        }
    }
}

package app.ui.preview

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.rememberDatePickerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import app.core.ui.StringIds
import app.core.ui.spaceLarge
import app.ui.components.ButtonComposables
import app.ui.components.OcmAlertDialog
import app.ui.components.OcmAlertDialog.OcmAlertDialogState

/**
 * AlertDialogsView Composable: This function defines a composable for displaying an alert dialog and
 * a date picker. It includes buttons to trigger the alert dialog and the date picker.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun AlertDialogsView() {
    // Null means no dialog is shown. A non-null state both opens the dialog and carries its texts.
    val openAlertDialog = remember { mutableStateOf<OcmAlertDialogState?>(null) }
    val showDatePicker = remember { mutableStateOf(false) }
    // Created outside the `if` below, so the picker state outlives each open and close of the
    // picker.
    val datePickerState = rememberDatePickerState()

    // The chosen date, which may be null, is ignored; selecting only closes the picker.
    fun onDatePickerSelected(date: Long?) {
        showDatePicker.value = false
    }

    fun onDatePickerDismiss() {
        showDatePicker.value = false
    }

    /**
     * Sets the state of the alert dialog.
     *
     * @param state The new state of the alert dialog.
     */
    fun showAlertDialog(state: OcmAlertDialogState?) {
        // Passing null here hides the dialog, the same as hideAlertDialog.
        openAlertDialog.value = state
    }

    fun showDatePicker() {
        showDatePicker.value = true
    }

    /**
     * Hides the alert dialog by setting its state to null.
     *
     * @param state MutableState<OcmAlertDialogState?> The mutable state that controls the visibility of the alert
     * dialog.
     */
    fun hideAlertDialog(
        state: MutableState<OcmAlertDialogState?>,
    ) {
        // With the value null, the `run` block below draws nothing, which removes the dialog.
        state.value = null
    }

    /**
     * Handles the close event of the alert dialog.
     *
     * @param state The current state of the alert dialog.
     */
    fun onAlertDialogClosed(
        state: MutableState<OcmAlertDialogState?>,
    ) {
        // Closing and dismissing both end in the same hide.
        hideAlertDialog(state)
    }

    // The dialogs are declared after the column inside this Box, so they are drawn on top of the
    // buttons.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = spaceLarge, vertical = spaceLarge),
        contentAlignment = Alignment.TopStart,
    ) {
        Column(
            modifier = Modifier.fillMaxWidth(),
            verticalArrangement = Arrangement.spacedBy(spaceLarge),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            ButtonComposables.defaultButton(
                "Show Alert Dialog",
                onClick = {
                    showAlertDialog(
                        OcmAlertDialog.DefaultOcmAlertDialogState(
                            dismissButton = StringIds.alertDismiss,
                            confirmButton = StringIds.alertConfirm,
                            title = StringIds.alertTitle,
                            text = StringIds.alertMessage,
                        ),
                    )
                },
            )

            ButtonComposables.defaultButton(
                "Show DatePicker Dialog",
                onClick = { showDatePicker() },
            )
        }
        // Inside `run`, `this` is the non-null dialog state.
        openAlertDialog.value?.run {
            OcmAlertDialog.OcmDefaultAlertDialog(
                this,
                onDismissRequest = { hideAlertDialog(openAlertDialog) },
                onConfirm = { onAlertDialogClosed(openAlertDialog) },
            )
        }
        // The picker is composed only while this flag is true. Both callbacks clear it, and
        // without that the picker would stay on screen.
        if (showDatePicker.value) {
            OcmAlertDialog.OcmDatePicker(
                state = datePickerState,
                onDateSelected = { onDatePickerSelected(it) },
                onDismissRequest = { onDatePickerDismiss() },
            )
        }
    }
}

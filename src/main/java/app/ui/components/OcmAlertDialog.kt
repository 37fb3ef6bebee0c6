package app.ui.components

import androidx.annotation.StringRes
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.DatePicker
import androidx.compose.material3.DatePickerDialog
import androidx.compose.material3.DatePickerState
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.rememberDatePickerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.DialogProperties
import app.core.ui.StringIds
import app.core.ui.withTestTag

/**
 * This object provides helper functions for building default
 * alerts and a date picker dialog.
 */
object OcmAlertDialog {
  /**
   * The default onConfirm does nothing, so the dialog stays on screen until the caller stops
   * composing it.
   */
  @Composable
  fun OcmDefaultAlertDialog(
    title: String,
    text: String,
    confirmButtonText: String,
    confirmButtonTestTag: String? = null,
    properties: DialogProperties = DialogProperties(),
    shape: Shape = MaterialTheme.shapes.large,
    onConfirm: () -> Unit = {},
    dismissButtonText: String? = null,
    dismissButtonTestTag: String? = null,
    onDismissRequest: () -> Unit = {},
  ) {
    // Tapping outside, pressing back and the dismiss button all call onDismissRequest. Callers
    // cannot tell these apart.
    AlertDialog(
      onDismissRequest = onDismissRequest,
      confirmButton = {
        TextButton(
          onClick = onConfirm,
          modifier = Modifier.then(
            if (confirmButtonTestTag != null) Modifier.withTestTag(confirmButtonTestTag) else Modifier,
          ),
        ) {
          Text(confirmButtonText)
        }
      },
      // The dismiss slot is always set; it only shows a button when a label is given.
      dismissButton = {
        dismissButtonText?.let {
          TextButton(
            onClick = onDismissRequest,
            modifier = Modifier.then(
              if (dismissButtonTestTag != null) Modifier.withTestTag(dismissButtonTestTag) else Modifier,
            ),
          ) {
            Text(it)
          }
        }
      },
      title = { TextComposables.showTitleText(title) },
      text = { TextComposables.showText(text) },
      shape = shape,
      properties = properties,
    )
  }

  /**
   * This class allows for a set of default values to
   * be used when displaying an alert.
   */
  data class DefaultOcmAlertDialogState(
    @StringRes override val title: Int,
    @StringRes override val text: Int,
    @StringRes override val confirmButton: Int,
    @StringRes override val dismissButton: Int?,
  ) : OcmAlertDialogState()

  /**
   * This abstract class provides a standard set of parameters
   * that are needed to display a simple alert dialog in the UI.
   */
  abstract class OcmAlertDialogState {
    /**
     * The getter target places the resource check on the accessor, since an abstract property has
     * no field. Each value is passed to stringResource.
     */
    @get:StringRes
    abstract val title: Int

    @get:StringRes
    abstract val text: Int

    @get:StringRes
    abstract val confirmButton: Int

    /**
     * A null here means the dialog shows no dismiss button. Back and outside taps still dismiss
     * it.
     */
    @get:StringRes
    abstract val dismissButton: Int?
  }

  /**
   * This method draws a simple alert dialog which
   * can be customized via the [dialogState] parameter.
   */
  @Composable
  fun OcmDefaultAlertDialog(
    dialogState: OcmAlertDialogState,
    onConfirm: () -> Unit = {},
    onDismissRequest: () -> Unit = {},
    properties: DialogProperties = DialogProperties(),
    shape: Shape = MaterialTheme.shapes.large,
  ) = OcmDefaultAlertDialog(
    title = stringResource(dialogState.title),
    text = stringResource(dialogState.text),
    confirmButtonText = stringResource(dialogState.confirmButton),
    dismissButtonText = dialogState.dismissButton?.let { stringResource(it) },
    onConfirm = onConfirm,
    onDismissRequest = onDismissRequest,
    shape = shape,
    properties = properties,
  )

  /**
   * This method allows the user to select a date on the calendar which will
   * then output the result of the selection through the [onDateSelected] parameter.
   * @param modifier A modifier for this composable.
   * @param state This is the state of the date picker, and is how the
   * selected date is read.
   * @param onDateSelected This is an event which is called when the date has
   * been selected with the selected date as the output parameter.
   * @param onDismissRequest This is an event which is called when no date has
   * been selected and the calendar is being dismissed.
   */
  @OptIn(ExperimentalMaterial3Api::class)
  @Composable
  fun OcmDatePicker(
    modifier: Modifier = Modifier,
    state: DatePickerState = rememberDatePickerState(),
    onDateSelected: (selectedDate: Long?) -> Unit = {},
    onDismissRequest: () -> Unit = {},
  ) = DatePickerDialog(
    onDismissRequest = onDismissRequest,
    confirmButton = {
      ButtonComposables2.defaultTextButton(
        text = stringResource(StringIds.confirmButton),
        onClick = remember(onDateSelected, state) {
          // The lambda is remembered so its identity stays stable across recompositions, and it
          // reads selectedDateMillis only when clicked, so the latest pick is reported. When no
          // date is chosen, confirm still fires with null.
          fun() = onDateSelected(state.selectedDateMillis)
        },
      )
    },
    modifier = modifier,
    dismissButton = {
      ButtonComposables2.defaultTextButton(
        text = stringResource(StringIds.dismissButton),
        onClick = onDismissRequest,
      )
    },
    shape = RoundedCornerShape(8.dp),
  ) {
    // The picker must share the state that the confirm button reads. With a separate state,
    // confirm would report a date the user never picked.
    DatePicker(state = state)
  }
}

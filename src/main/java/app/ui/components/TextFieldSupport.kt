package app.ui.components

import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.material3.TextFieldColors
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.autofill.Autofill
import androidx.compose.ui.autofill.AutofillNode
import androidx.compose.ui.autofill.AutofillType
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.platform.LocalAutofillTree
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.input.TextFieldValue

/** The outlined field colours of the app theme. */
@Composable
internal fun OutlinedTextFieldDefaults.themedColors(): TextFieldColors = colors()

/** An autofill node for the given types, registered in the autofill tree; a fill goes to onFill. */
@OptIn(ExperimentalComposeUiApi::class)
@Composable
internal fun rememberAutofillNode(autofillTypes: List<AutofillType>, onFill: (String) -> Unit): AutofillNode {
    val currentOnFill by rememberUpdatedState(onFill)
    val node = remember(autofillTypes) { AutofillNode(autofillTypes = autofillTypes, onFill = { currentOnFill(it) }) }
    LocalAutofillTree.current += node
    return node
}

/** As [rememberAutofillNode], the filled text reported as a value with the cursor at its end. */
@Composable
internal fun rememberAutofillValueNode(
    autofillTypes: List<AutofillType>,
    onFill: (TextFieldValue) -> Unit,
): AutofillNode = rememberAutofillNode(autofillTypes) { onFill(TextFieldValue(it, TextRange(it.length))) }

/** Offers autofill for the node while its field has focus. */
@OptIn(ExperimentalComposeUiApi::class)
internal fun updateAutofill(autofill: Autofill, autofillNode: AutofillNode, focused: Boolean) {
    if (focused) autofill.requestAutofillForNode(autofillNode) else autofill.cancelAutofillForNode(autofillNode)
}

/** Done ends autofill for the field, clears focus and then calls onDone. */
@OptIn(ExperimentalComposeUiApi::class)
internal fun textFieldKeyboardActions(
    focusManager: FocusManager,
    autofill: Autofill?,
    autofillNode: AutofillNode?,
    onDone: (() -> Unit)?,
): KeyboardActions = KeyboardActions(onDone = {
    if (autofill != null && autofillNode != null) autofill.cancelAutofillForNode(autofillNode)
    focusManager.clearFocus()
    onDone?.invoke()
})

package app.ui.components

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.LocalTextStyle
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.material3.Text
import androidx.compose.material3.TextFieldColors
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.autofill.AutofillType
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.layout.boundsInWindow
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalAutofill
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.unit.dp
import app.compose.support.rememberContent
import app.compose.support.selectContent

/**
 * Static helper for creating extended TextField composables.
 */
object TextFieldComposables2 {

    /**
     * Field backed by a TextFieldValue, so the cursor and selection travel with the text. Typed
     * edits pass through onTransformed, when given, before reaching onValueChange. The clear
     * button calls onValueChange directly, so onTransformed is skipped for it. A null value
     * renders as an empty field.
     */
    @OptIn(ExperimentalComposeUiApi::class)
    @Composable
    fun delegateValueField(
        modifier: Modifier = Modifier,
        textFieldValue: TextFieldValue? = null,
        label: String? = null,
        hintText: String? = null,
        errorText: String? = null,
        enabled: Boolean = true,
        maxLines: Int = 1,
        readOnly: Boolean = false,
        showClearButton: Boolean = true,
        leadingIcon: (@Composable () -> Unit)? = null,
        trailingIcon: (@Composable () -> Unit)? = null,
        colors: TextFieldColors = OutlinedTextFieldDefaults.themedColors(),
        keyboardOptions: KeyboardOptions = KeyboardOptions.Default.copy(autoCorrectEnabled = false),
        visualTransformation: VisualTransformation = VisualTransformation.None,
        autofillTypes: List<AutofillType>? = null,
        onTransformed: ((TextFieldValue) -> TextFieldValue)? = null,
        focusRequester: FocusRequester = remember { FocusRequester() },
        onDone: (() -> Unit)? = null,
        onValueChange: (TextFieldValue) -> Unit = {},
    ) {
        val focusManager = LocalFocusManager.current
        // Focus is tracked only to decide whether the clear button replaces the trailing icon.
        var hasFocus by remember { mutableStateOf(false) }
        Column(modifier = modifier) {
            val autofill = LocalAutofill.current
            // Autofill is wired up only when types are given. The node receives the raw
            // onValueChange, not the onTransformed wrapper.
            val autofillNode = if (autofillTypes != null) {
                rememberAutofillValueNode(autofillTypes, onValueChange)
            } else {
                null
            }
            // Position updates keep the autofill node's bounds current in window coordinates. A
            // maxLines of 1 makes the field single-line; larger values let it wrap up to that many
            // lines.
            OutlinedTextField(
                value = textFieldValue ?: TextFieldValue(""),
                onValueChange = { onValueChange(onTransformed?.invoke(it) ?: it) },
                modifier = Modifier
                    .fillMaxWidth()
                    .onGloballyPositioned { autofillNode?.boundingBox = it.boundsInWindow() }
                    .onFocusChanged {
                        // Losing focus hides the clear button even while text remains.
                        hasFocus = it.isFocused
                        // Autofill is updated only when both the platform service and this field's
                        // node exist.
                        if (autofill != null && autofillNode != null) {
                            updateAutofill(autofill, autofillNode, it.isFocused)
                        }
                    }
                    .focusRequester(focusRequester),
                enabled = enabled,
                readOnly = readOnly,
                textStyle = LocalTextStyle.current,
                label = rememberContent(label) { Text(text = it) },
                placeholder = rememberContent(hintText) { Text(text = it) },
                leadingIcon = leadingIcon,
                // While the focused field holds text, a clear button takes the trailing icon's place
                trailingIcon = selectContent(
                    showClearButton && hasFocus && !textFieldValue?.text.isNullOrEmpty() && !readOnly,
                    { ClearValueContent(onValueChange) },
                    trailingIcon
                ),
                supportingText = rememberContent(errorText) { Text(text = it) },
                isError = !errorText.isNullOrBlank(),
                visualTransformation = visualTransformation,
                keyboardOptions = keyboardOptions,
                keyboardActions = textFieldKeyboardActions(focusManager, autofill, autofillNode, onDone),
                singleLine = maxLines == 1,
                maxLines = maxLines,
                shape = RoundedCornerShape(topStart = 8.dp, topEnd = 8.dp),
                colors = colors
            )
        }
    }

    /**
     * String variant of delegateValueField with no onTransformed step. Every change, whether
     * typed, cleared or autofilled, reaches the same onValueChange. A null textValue renders as an
     * empty field, and the cursor is managed by the field itself.
     */
    @OptIn(ExperimentalComposeUiApi::class)
    @Composable
    fun textFieldContent(
        modifier: Modifier = Modifier,
        textValue: String? = null,
        label: String? = null,
        hintText: String? = null,
        errorText: String? = null,
        enabled: Boolean = true,
        maxLines: Int = 1,
        readOnly: Boolean = false,
        showClearButton: Boolean = true,
        leadingIcon: (@Composable () -> Unit)? = null,
        trailingIcon: (@Composable () -> Unit)? = null,
        colors: TextFieldColors = OutlinedTextFieldDefaults.themedColors(),
        keyboardOptions: KeyboardOptions = KeyboardOptions.Default.copy(autoCorrectEnabled = false),
        visualTransformation: VisualTransformation = VisualTransformation.None,
        autofillTypes: List<AutofillType>? = null,
        focusRequester: FocusRequester = remember { FocusRequester() },
        onDone: (() -> Unit)? = null,
        onValueChange: (String) -> Unit = {},
    ) {
        val focusManager = LocalFocusManager.current
        // Focus is tracked only to decide whether the clear button replaces the trailing icon.
        var hasFocus by remember { mutableStateOf(false) }
        Column(modifier = modifier) {
            val autofill = LocalAutofill.current
            // Autofill is off unless types are given, and then the node reports to onValueChange.
            val autofillNode = if (autofillTypes != null) {
                rememberAutofillNode(autofillTypes, onValueChange)
            } else {
                null
            }
            OutlinedTextField(
                value = textValue ?: "",
                onValueChange = onValueChange,
                modifier = Modifier
                    .fillMaxWidth()
                    .onGloballyPositioned { autofillNode?.boundingBox = it.boundsInWindow() }
                    .onFocusChanged {
                        // Losing focus hides the clear button; the focus state is also forwarded
                        // to autofill when a node exists.
                        hasFocus = it.isFocused
                        if (autofill != null && autofillNode != null) {
                            updateAutofill(autofill, autofillNode, it.isFocused)
                        }
                    }
                    .focusRequester(focusRequester),
                enabled = enabled,
                readOnly = readOnly,
                textStyle = LocalTextStyle.current,
                label = rememberContent(label) { Text(text = it) },
                placeholder = rememberContent(hintText) { Text(text = it) },
                leadingIcon = leadingIcon,
                // While the focused field holds text, a clear button takes the trailing icon's place
                trailingIcon = selectContent(
                    showClearButton && hasFocus && !textValue.isNullOrEmpty() && !readOnly,
                    { ClearStringContent(onValueChange) },
                    trailingIcon
                ),
                supportingText = rememberContent(errorText) { Text(text = it) },
                isError = !errorText.isNullOrBlank(),
                visualTransformation = visualTransformation,
                keyboardOptions = keyboardOptions,
                keyboardActions = textFieldKeyboardActions(focusManager, autofill, autofillNode, onDone),
                singleLine = maxLines == 1,
                maxLines = maxLines,
                shape = RoundedCornerShape(topStart = 8.dp, topEnd = 8.dp),
                colors = colors
            )
        }
    }
}

/*
 * Provides a single-line Material 3 text field drawn inside a rounded surface, with an optional
 * leading slot, a trailing clear button and focus handling. The caller owns the text: the field
 * shows `value`, and edits reach the caller only through `onValueChange`. The field's container
 * and indicators are transparent, so the look comes from the surface's colors. When any of the
 * four handled IME actions fires, a private helper clears focus and then runs the caller's
 * `onImeAction`.
 */
package app.ui.components

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextFieldDefaults
import androidx.compose.material3.contentColorFor
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import theme.fieldBackground
import theme.fieldText
import androidx.compose.material3.TextField as MaterialTextField

object TextFieldComposables {

    /**
     * The text field is controlled, so its text changes only when the caller passes a new `value`.
     * With the default no-op `onValueChange`, typing leaves the shown text unchanged.
     * `cursorColor` defaults to the content color paired with `textColor`, and it also colors the
     * placeholder.
     */
    @Composable
    fun TextField(
        modifier: Modifier = Modifier, value: TextFieldValue = TextFieldValue(), placeholder: String? = null,
        enabled: Boolean = true, readOnly: Boolean = false, minHeight: Dp = 0.dp,
        innerType: (@Composable () -> Unit)? = null,
        textColor: Color = MaterialTheme.colorScheme.fieldBackground,
        cursorColor: Color = contentColorFor(textColor),
        shape: Shape = RoundedCornerShape(100),
        keyboardOptions: KeyboardOptions = KeyboardOptions(autoCorrectEnabled = false, imeAction = ImeAction.Search),
        focusRequester: FocusRequester = remember { FocusRequester() },
        onImeAction: (() -> Unit)? = null,
        onValueChange: (TextFieldValue) -> Unit = { ignoreValueChange(it) },
        onClear: () -> Unit = { ignoreClick() }
    ) {
        var focusManager: FocusManager = LocalFocusManager.current
        // The surface always gets a 100 percent rounded shape; the `shape` parameter is applied
        // only to the inner text field.
        MaterialButtons.Surface(modifier, RoundedCornerShape(100), textColor, cursorColor, minHeight) {
            // Attaching the caller's `focusRequester` lets outside code move focus into this
            // field. The default requester is remembered, so it stays the same across
            // recompositions.
            var modifier2 = Modifier.fillMaxWidth().focusRequester(focusRequester)
            val textStyle = MaterialTheme.typography.fieldText
            // Clear button, only while enabled and the field holds text
            val contentLambda: (@Composable () -> Unit)? = when {
                // For example, text "a" has length 1, which is greater than ZERO, so the slot is
                // filled. Empty text, or a disabled field, yields null and leaves no trailing
                // slot.
                enabled && value.text.length > ZERO -> {
                    {
                        // `onClear` runs first, then an empty value is pushed through
                        // `onValueChange`, so the caller sees the clear before the new empty text.
                        IconButton(onClick = {
                            onClear()
                            onValueChange(TextFieldValue())
                        }) {

                        }
                    }
                }
                else -> null
            }
            // Done, Go, Search and Send are the only IME actions handled here. With the default
            // options the key shows Search, which routes to the third handler.
            var keyboardActions = KeyboardActions(
                onDone = { onKeyboardActionFirst(focusManager, onImeAction) },
                onGo = { onKeyboardActionSecond(focusManager, onImeAction) },
                onSearch = { onKeyboardActionThird(focusManager, onImeAction) },
                onSend = { onKeyboardActionFourth(focusManager, onImeAction) }
            )
            // Transparent container and indicators; the surrounding surface draws the background
            var colors = TextFieldDefaults.colors(
                focusedContainerColor = Color.Transparent,
                unfocusedContainerColor = Color.Transparent,
                disabledContainerColor = Color.Transparent,
                errorContainerColor = Color.Transparent,
                focusedIndicatorColor = Color.Transparent,
                unfocusedIndicatorColor = Color.Transparent,
                disabledIndicatorColor = Color.Transparent,
                errorIndicatorColor = Color.Transparent
            )
            // `singleLine` keeps the IME action key from inserting a newline, so pressing it fires
            // `keyboardActions` instead.
            MaterialTextField(
                value = value,
                onValueChange = onValueChange,
                modifier = modifier2,
                enabled = enabled,
                readOnly = readOnly,
                textStyle = textStyle,
                placeholder = {
                    if (placeholder != null) {
                        // The placeholder is clipped to one line with an ellipsis, which matches
                        // the single-line field.
                        Text(
                            text = placeholder, color = cursorColor, overflow = TextOverflow.Ellipsis, maxLines = 1,
                            style = MaterialTheme.typography.fieldText
                        )
                    }
                },
                leadingIcon = innerType,
                trailingIcon = contentLambda,
                keyboardOptions = keyboardOptions,
                keyboardActions = keyboardActions,
                singleLine = true,
                shape = shape,
                colors = colors
            )
        }

    }


    /**
     * Default for `onValueChange`; it discards every edit.
     */
    private fun ignoreValueChange(it: TextFieldValue) { }

    /**
     * Default for `onClear`; the clear button still pushes an empty value.
     */
    private fun ignoreClick() { }

    /**
     * Focus is cleared before the callback runs, so `onImeAction` sees the field unfocused. A null
     * callback only clears focus.
     */
    private fun onKeyboardActionFirst (
        focusManager: FocusManager,
        onImeAction: (() -> Unit)?
    ){
        focusManager.clearFocus()
        onImeAction?.invoke()
    }

    private fun onKeyboardActionSecond (
        focusManager: FocusManager,
        onImeAction: (() -> Unit)?
    ){
        focusManager.clearFocus()
        onImeAction?.invoke()
    }

    private fun onKeyboardActionThird (
        focusManager: FocusManager,
        onImeAction: (() -> Unit)?
    ){
        focusManager.clearFocus()
        onImeAction?.invoke()
    }

    private fun onKeyboardActionFourth (
        focusManager: FocusManager,
        onImeAction: (() -> Unit)?
    ){
        focusManager.clearFocus()
        onImeAction?.invoke()
    }
    /**
     * Length threshold used when deciding whether to show the clear button.
     */
    const val ZERO = 0

}

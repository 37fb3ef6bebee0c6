/*
 * Renders a catalog of text field variants for preview. TextFieldGroup emits nine fields in a
 * fixed order, and each one goes through DrawSingleTextField. That helper applies a shared
 * full-width modifier with padding and forwards everything else to
 * TextFieldComposables2.TextFieldContent. Field contents are hoisted: the caller owns each string
 * and receives edits through the matching callback, so a field only changes when the caller passes
 * the new value back in. Disabled variants get an empty value and no change callback.
 */
package app.ui.preview

import A1.b0_2
import A1.r_2
import A1.y_2
import android.widget.Toast
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import app.catalog.showcase.R
import app.compose.support.TextTransformer
import app.core.ui.spaceLarge
import app.core.ui.spaceSmall
import app.ui.components.TextFieldComposables2
import m0.z_2
import y0.Z_2

/**
 * Every parameter is forwarded unchanged and only the modifier is fixed here, so callers cannot
 * change width or padding. The defaults give an enabled field with no icons or supporting text and
 * no-op change and click handlers, so leaving out onValueChange gives a field that never reports
 * edits.
 */
@Composable
private fun DrawSingleTextField(
    placeholder: String,
    label: String? = null,
    value: String,
    onValueChange: (String) -> Unit = {},
    supportingText: String? = null,
    leadingIcon: (@Composable () -> Unit)? = null,
    trailingIcon: (@Composable () -> Unit)? = null,
    enabled: Boolean = true,
    keyboardOptions: z_2 = z_2.c(z_2.g.a(), 0, false, 0, 0, null, null, null, 125, null),
    visualTransformation: b0_2 = b0_2.a.c(),
    onClick: () -> Unit = {}
) = TextFieldComposables2.TextFieldContent(
    modifier = Modifier
        .fillMaxWidth()
        .padding(horizontal = spaceSmall, vertical = spaceLarge),
    value = value,
    label = label,
    placeholder = placeholder,
    onValueChange = onValueChange,
    supportingText = supportingText,
    leadingIcon = leadingIcon,
    trailingIcon = trailingIcon,
    enabled = enabled,
    keyboardOptions = keyboardOptions,
    visualTransformation = visualTransformation,
    onClick = onClick,
)

/**
 * Nothing is remembered here: each value argument is shown exactly as given, and the order of the
 * calls below sets the order in which the fields appear.
 */
@Composable
fun TextFieldGroup(
    textFieldValue: String,
    errorTextFieldValue: String,
    labelText: String? = null,
    dateTextFieldValue: String,
    supportingText: String? = null,
    leadingIconTextFieldValue: String,
    leadingIconErrorTextFieldValue: String,
    leadingSupportingText: String? = null,
    trailingIconTextFieldValue: String,
    trailingIconErrorTextFieldValue: String,
    trailingSupportingText: String? = null,
    onLeadingIconValueChange: (String) -> Unit = {},
    onErrorTextFieldValueChange: (String) -> Unit = {},
    onLeadingIconTextFieldValueChange: (String) -> Unit = {},
    onLeadingIconErrorTextFieldValueChange: (String) -> Unit = {},
    onTrailingIconTextFieldValueChange: (String) -> Unit = {},
    onTrailingIconErrorTextFieldValueChange: (String) -> Unit = {},
    onDateTextFieldValueChange: (String) -> Unit = {},
    onDateClick: () -> Unit = {},
) {
    // This is read once during composition because the Toast in the trailing icon's click handler
    // runs outside composition, where LocalContext cannot be read.
    val context = LocalContext.current
    // This first enabled field reports edits through onLeadingIconValueChange rather than a
    // callback named after textFieldValue, so the caller must update textFieldValue from that
    // callback.
    DrawSingleTextField(
        placeholder = "Helptext",
        value = textFieldValue,
        label = "Enabled/interactive",
        onValueChange = onLeadingIconValueChange,
        keyboardOptions = z_2.c(z_2.g.a(), 0, z_2.g.a().d(), 0, r_2.b.d(), null, null, null, 117, null),
    )
    // Disabled example with a fixed empty value and no onValueChange, so there is no caller state
    // for it to track.
    DrawSingleTextField(
        placeholder = "Helptext",
        value = "",
        label = "Disabled",
        enabled = false,
        keyboardOptions = z_2.c(z_2.g.a(), 0, z_2.g.a().d(), 0, r_2.b.d(), null, null, null, 117, null),
    )
    // Supporting text for this field comes from labelText, not from supportingText, which belongs
    // to the date field below.
    DrawSingleTextField(
        placeholder = "Error TextField",
        value = errorTextFieldValue,
        label = "Error Label",
        onValueChange = onErrorTextFieldValueChange,
        supportingText = labelText,
        leadingIcon = ComposableSingletons.lambda_1,
        keyboardOptions = z_2.c(z_2.g.a(), 0, z_2.g.a().d(), 0, r_2.b.d(), null, null, null, 117, null),
    )
    // This is the only field with no label and the only one given an onClick handler. Its
    // keyboardOptions come from the z_2 constructor instead of z_2.c, and its visualTransformation
    // passes the text to TextTransformer.transform.
    DrawSingleTextField(
        placeholder = stringResource(R.string.label_catalog_text_field_type_select),
        value = dateTextFieldValue,
        onValueChange = onDateTextFieldValueChange,
        supportingText = supportingText,
        keyboardOptions = z_2(0, null, y_2.b.d(), r_2.b.h(), null, null, null, 115, null),
        visualTransformation = b0_2 { TextTransformer.transform(it) },
        onClick = onDateClick,
    )
    // Eight of the nine fields repeat the identical keyboardOptions expression, so changing input
    // settings for all of them means editing each call.
    DrawSingleTextField(
        placeholder = "Helptext",
        value = leadingIconTextFieldValue,
        label = "Enabled/interactive",
        onValueChange = onLeadingIconTextFieldValueChange,
        leadingIcon = ComposableSingletons.lambda_2,
        keyboardOptions = z_2.c(z_2.g.a(), 0, z_2.g.a().d(), 0, r_2.b.d(), null, null, null, 117, null),
    )
    DrawSingleTextField(
        placeholder = "Helptext",
        value = "",
        label = "Disabled",
        leadingIcon = ComposableSingletons.lambda_3,
        enabled = false,
        keyboardOptions = z_2.c(z_2.g.a(), 0, z_2.g.a().d(), 0, r_2.b.d(), null, null, null, 117, null),
    )
    DrawSingleTextField(
        placeholder = "Helptext",
        value = leadingIconErrorTextFieldValue,
        label = "Label",
        onValueChange = onLeadingIconErrorTextFieldValueChange,
        supportingText = leadingSupportingText,
        leadingIcon = ComposableSingletons.lambda_4,
        keyboardOptions = z_2.c(z_2.g.a(), 0, z_2.g.a().d(), 0, r_2.b.d(), null, null, null, 117, null),
    )
    // Unlike the other variants' ComposableSingletons lambdas, this trailing icon is built inline
    // so it can capture context for its click handler.
    DrawSingleTextField(
        placeholder = "Helptext",
        value = trailingIconTextFieldValue,
        label = "Enabled/interactive",
        onValueChange = onTrailingIconTextFieldValueChange,
        trailingIcon = {
            // Icon button that confirms the click with a toast
            Z_2.a({
                // A new Toast is built on each click, and it appears only because show() is
                // called.
                Toast.makeText(context, "you successfully clicked the icon", Toast.LENGTH_SHORT).show()
            }, content = ComposableSingletons.lambda_5)
        },
        keyboardOptions = z_2.c(z_2.g.a(), 0, z_2.g.a().d(), 0, r_2.b.d(), null, null, null, 117, null),
    )
    DrawSingleTextField(
        placeholder = "Helptext",
        value = "",
        label = "Disabled",
        trailingIcon = ComposableSingletons.lambda_6,
        enabled = false,
        keyboardOptions = z_2.c(z_2.g.a(), 0, z_2.g.a().d(), 0, r_2.b.d(), null, null, null, 117, null),
    )
    // In the last variant, supporting text comes from trailingSupportingText and edits go to
    // onTrailingIconErrorTextFieldValueChange.
    DrawSingleTextField(
        placeholder = "Helptext",
        value = trailingIconErrorTextFieldValue,
        label = "Label",
        onValueChange = onTrailingIconErrorTextFieldValueChange,
        supportingText = trailingSupportingText,
        trailingIcon = ComposableSingletons.lambda_7,
        keyboardOptions = z_2.c(z_2.g.a(), 0, z_2.g.a().d(), 0, r_2.b.d(), null, null, null, 117, null),
    )
}

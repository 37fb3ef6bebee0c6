package app.ui.components

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

object ChipViews {

    /** One chip as the chip groups draw it ([MenuItemViews.renderButton]); an error chip is drawn as disabled. */
    @Composable
    fun renderButton(
        label: String,
        modifier: Modifier = Modifier,
        isClickable: Boolean = true,
        isSelected: Boolean = false,
        isError: Boolean = false,
        leadingIcon: Int? = null,
        trailingIcon: Int? = null,
        onClick: () -> Unit = {},
    ) = MenuItemViews.renderButton(
        text = label,
        modifier = modifier,
        primary = isSelected,
        enabled = isClickable,
        disabled = isError,
        onClick = { onClick() },
        leadingIconResId = leadingIcon,
        trailingIconResId = trailingIcon,
    )
}

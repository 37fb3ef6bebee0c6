/*
 * Builds pill-shaped badge rows and a search-style field for Compose screens. The invoke operator
 * lets callers write OcmBadge(...) for a clickable row of icon, text and trailing icon.
 * renderBadge places a text field under an optional tap-catching overlay. When showLeadingBadge is
 * set, it also appends a badge box whose content comes from BadgeBoxContent, which delegates to
 * OcmBadgeContent. The containerColor, contentColor and size given to renderBadge feed both the
 * field and the badge box, so they change together.
 */
package app.ui.components

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.Badge
import androidx.compose.material3.BadgedBox
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.contentColorFor
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import theme.fieldBackground
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import app.core.ui.FixedWidthSpacer
import app.core.ui.spaceMedium
import app.core.ui.spaceSmall
import theme.defaultSpacing

/**
 * OcmBadge — a text field row with an optional clickable overlay and an optional badge box.
 */
object OcmBadge {

    /** A rounded badge: icon, text and annotation icon in one row, clickable while enabled. */
    @Composable
    operator fun invoke(
        primaryText: Int,
        icon: Int,
        annotationIcon: Int,
        onClick: () -> Unit,
        enabled: Boolean,
        modifier: Modifier = Modifier,
    ) {
        // Surface handles the click and its ripple, and ignores taps while enabled is false.
        // RoundedCornerShape(100) sizes every corner at 100 percent, which gives fully rounded
        // ends.
        Surface(
            onClick = onClick,
            modifier = modifier,
            enabled = enabled,
            shape = RoundedCornerShape(100),
            color = MaterialTheme.colorScheme.fieldBackground,
        ) {
            // The padding sits inside the surface, so the rounded background grows with it. Center
            // alignment keeps the icons level with text of a different height.
            Row(
                modifier = Modifier.padding(horizontal = spaceMedium, vertical = spaceSmall),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                IconContent(icon)
                FixedWidthSpacer(spaceSmall)
                // weight(1f) gives the text all the width left after both icons and the spacer,
                // which pushes annotationIcon to the far end even when the text is short.
                Text(text = stringResource(primaryText), modifier = Modifier.weight(1f))
                IconContent(annotationIcon)
            }
        }
    }

    /**
     * Renders a text field and, when showLeadingBadge is true, a badge box to its right. Passing
     * onSearchClick turns the field into a read-only tap target.
     */
    @Suppress("LongParameterList")
    @Composable
    fun renderBadge(
        iconRes: Int,
        badgeIconRes: Int,
        badgeTitleRes: Int,
        modifier: Modifier = Modifier,
        placeholder: String? = null,
        value: TextFieldValue = TextFieldValue(),
        onValueChange: (TextFieldValue) -> Unit = { },
        onClearClick: () -> Unit = {},
        onSearchClick: (() -> Unit)? = null,
        showLeadingBadge: Boolean = false,
        onClockTypeClick: () -> Unit = {},
        badgeText: String? = null,
        focusRequester: FocusRequester = remember { FocusRequester() },
        containerColor: Color = MaterialTheme.colorScheme.fieldBackground,
        contentColor: Color = contentColorFor(containerColor),
        size: Dp = 0.dp,
        onConfirmClick: () -> Unit = { },
        onDismiss: () -> Unit = { },
    ) {
        // One shape instance is shared by the field and the overlay clip, so the tap ripple
        // follows the field's outline.
        val shape = RoundedCornerShape(100)
        Row(modifier = modifier) {
            // weight(1f) leaves the badge box its natural width and gives the field the rest.
            // IntrinsicSize.Min limits this Box to its children's minimum intrinsic height, so the
            // overlay's fillMaxSize matches the field instead of stretching taller.
            Box(modifier = Modifier.weight(1f).height(IntrinsicSize.Min)) {
                // Typing is disabled whenever onSearchClick is set, since taps then go to the
                // overlay.
                TextFieldComposables.TextField(
                    modifier = Modifier.fillMaxSize(),
                    value = value,
                    placeholder = placeholder,
                    readOnly = onSearchClick != null,
                    minHeight = size,
                    innerType = { IconContent(iconRes) },
                    textColor = containerColor,
                    cursorColor = contentColor,
                    shape = shape,
                    focusRequester = focusRequester,
                    onImeAction = onConfirmClick,
                    onValueChange = onValueChange,
                    onClear = onClearClick,
                )
                // Covers the field with a click target when onSearchClick is set.
                if (onSearchClick != null) {
                    // This Box is declared after the field, so it draws on top and receives taps
                    // first. Clipping before clickable keeps the ripple inside the rounded
                    // outline.
                    Box(
                        modifier = Modifier
                            .fillMaxSize()
                            .clip(shape)
                            .clickable(onClick = onSearchClick)
                    ) {
                        // The close button appears only when the text has a non-whitespace
                        // character; for example, a value of three spaces shows none.
                        if (!value.text.isBlank()) {
                            // The button sits inside the clickable overlay and takes taps in its
                            // own area, and those taps call onDismiss instead of onSearchClick.
                            IconButton(
                                onClick = onDismiss,
                                modifier = Modifier.align(Alignment.CenterEnd),
                            ) {
                                Icon(Icons.Default.Close, contentDescription = null)
                            }
                        }
                    }
                }
            }
            // The spacer and badge box exist only with showLeadingBadge. badgeText may be null.
            if (showLeadingBadge) {
                FixedWidthSpacer(defaultSpacing)
                // OcmBadgeBox draws a badge from badgeText at the box's top end. The box content
                // reuses renderBadge's colors and size along with onClockTypeClick.
                OcmBadgeBox(text = badgeText) {
                    BadgeBoxContent(
                        iconRes = badgeIconRes,
                        titleRes = badgeTitleRes,
                        containerColor = containerColor,
                        contentColor = contentColor,
                        size = size,
                        onClick = onClockTypeClick,
                    )
                }
            }
        }
    }

    /** Shows content with a small badge holding text at its top end; no badge while text is null. */
    @Composable
    fun OcmBadgeBox(
        modifier: Modifier = Modifier,
        badgeColor: Color = MaterialTheme.colorScheme.error,
        text: String? = null,
        content: @Composable () -> Unit,
    ) {
        // BadgedBox places the badge lambda against the content's top end. An empty string still
        // yields a badge; only null suppresses it.
        BadgedBox(
            badge = { if (text != null) Badge(containerColor = badgeColor) { Text(text) } },
            modifier = modifier,
        ) {
            content()
        }
    }
}

/** A rounded, clickable icon and title, at least size tall. */
internal object OcmBadgeContent {
    @Composable
    fun Content(
        iconRes: Int,
        titleRes: Int,
        containerColor: Color,
        contentColor: Color,
        size: Dp,
        onClick: () -> Unit,
    ) {
        // defaultMinSize sets a minimum, not a fixed height. With renderBadge's default size of
        // 0.dp, the surface just wraps its row, and taller content still makes it grow.
        Surface(
            onClick = onClick,
            modifier = Modifier.defaultMinSize(minHeight = size),
            shape = RoundedCornerShape(100),
            color = containerColor,
            contentColor = contentColor,
        ) {
            Row(
                modifier = Modifier.padding(horizontal = spaceMedium, vertical = spaceSmall),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // Surface provides contentColor to its children, so this icon and the title pick
                // it up without an explicit tint or text color.
                Icon(painter = painterResource(iconRes), contentDescription = null)
                FixedWidthSpacer(spaceSmall)
                Text(text = stringResource(titleRes))
            }
        }
    }
}

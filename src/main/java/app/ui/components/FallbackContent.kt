package app.ui.components

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.compose.support.dashedBorder
import app.core.ui.FixedHeightSpacer
import app.core.ui.FixedWidthSpacer
import app.core.ui.spaceLarge
import app.core.ui.spaceSmall
import app.core.ui.spaceXLarge
import app.core.ui.spaceXXLarge
import theme.AppColors

/**
 * Two layouts for the same content: showFallback sits in a dashed box with the icon beside the
 * text, and showFallbackCompact stacks the icon above full-width text.
 */
object FallbackContent {

    /**
     * @param actionButtonText If set, an action button with the text will be displayed below the body.
     * @param onAction Must be set if actionButtonText is set
     */
    @Composable
    fun showFallback(
        headline: String,
        body: String,
        modifier: Modifier = Modifier,
        icon: Painter? = null,
        actionButtonText: String? = null,
        onAction: () -> Unit = {}
    ) {
        // The content is centered inside the dashed border drawn by the caller's modifier chain.
        Box(
            modifier = modifier
                .dashedBorder(
                    borderWidth = 1.dp,
                    radius = 8.dp,
                    color = AppColors.chipBorder(MaterialTheme.colorScheme),
                    dashWidth = 10.dp
                ),
            contentAlignment = Alignment.Center
        ) {
            // The bottom padding (spaceXXLarge) is larger than the top padding (spaceXLarge).
            Row(
                modifier = Modifier.padding(
                    start = spaceLarge,
                    top = spaceXLarge,
                    end = spaceLarge,
                    bottom = spaceXXLarge
                ),
                verticalAlignment = Alignment.CenterVertically
            ) {
                if (icon != null) {
                    // A null contentDescription makes the icon decorative, so the headline and
                    // body carry the meaning.
                    Icon(
                        modifier = Modifier.size(53.dp),
                        painter = icon,
                        contentDescription = null,
                        tint = AppColors.switchTrackColor(MaterialTheme.colorScheme),
                    )
                    // This gap is added only with an icon, so without one the text starts at the
                    // padding edge.
                    FixedWidthSpacer(spaceXLarge)
                }
                Column {
                    TextComposables.showOverlineText(
                        text = headline,
                        color = AppColors.switchTrackColor(MaterialTheme.colorScheme)
                    )
                    FixedHeightSpacer(spaceSmall)
                    TextComposables.showText(
                        text = body,
                        color = AppColors.switchTrackColor(MaterialTheme.colorScheme)
                    )
                    // The button appears only when text is given, so the default no-op onAction is
                    // reached only if a caller sets text without an action.
                    if (actionButtonText != null) {
                        FixedHeightSpacer(spaceLarge)
                        ButtonComposables.smallButton(actionButtonText, onClick = onAction)
                    }
                }
            }
        }
    }

    /**
     * @param onAction Must be overridden if data.actionButtonText is set
     */
    @Composable
    fun showFallbackData(
        data: FallbackItemData,
        modifier: Modifier = Modifier,
        onAction: () -> Unit = {}
    ) {
        // Ids are resolved here during composition, so FallbackItemData holds only resource ids
        // and no resolved text.
        val headline = stringResource(data.headline)
        val body = stringResource(data.body)
        // painterResource runs only when an id is set, so a null icon means no Icon and no spacer
        // are shown.
        val icon = data.icon?.let { painterResource(it) }
        // A null id leaves actionButtonText null, so no button is shown and onAction is never
        // called.
        val actionButtonText = data.actionButtonText?.let { stringResource(it) }
        showFallback(
            headline = headline,
            body = body,
            modifier = modifier,
            icon = icon,
            actionButtonText = actionButtonText,
            onAction = onAction
        )
    }

    /**
     * @param actionButtonText If set, an action button with the text will be displayed below the body.
     * @param onAction Must be overridden if actionButtonText is set
     */
    @Composable
    fun showFallbackCompact(
        headline: String,
        body: String,
        modifier: Modifier = Modifier,
        icon: Painter? = null,
        actionButtonText: String? = null,
        onAction: () -> Unit = {}
    ) {
        Column(
            modifier = modifier,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            if (icon != null) {
                Icon(
                    modifier = Modifier.size(53.dp),
                    painter = icon,
                    contentDescription = null,
                    tint = AppColors.switchTrackColor(MaterialTheme.colorScheme),
                )
                FixedHeightSpacer(spaceXLarge)
            }
            // The column centers its children, so fillMaxWidth with left alignment keeps the text
            // left-aligned while only the icon is centered.
            TextComposables.showOverlineText(
                modifier = Modifier.fillMaxWidth(),
                text = headline,
                textAlign = TextAlign.Left,
                color = AppColors.switchTrackColor(MaterialTheme.colorScheme)
            )
            FixedHeightSpacer(spaceSmall)
            TextComposables.showText(
                modifier = Modifier.fillMaxWidth(),
                text = body,
                textAlign = TextAlign.Left,
                color = AppColors.switchTrackColor(MaterialTheme.colorScheme)
            )
            if (actionButtonText != null) {
                FixedHeightSpacer(spaceLarge)
                // Unlike the boxed layout's smallButton, this button spans the full width.
                ButtonComposables.defaultButton(
                    text = actionButtonText,
                    modifier = Modifier.fillMaxWidth(),
                    onClick = onAction
                )
            }
        }
    }

    /**
     * @param onAction Must be overridden if data.actionButtonText is set
     */
    @Composable
    fun showFallbackDataCompact(
        data: FallbackItemData,
        modifier: Modifier = Modifier,
        onAction: () -> Unit = {}
    ) {
        val headline = stringResource(data.headline)
        val body = stringResource(data.body)
        val icon = data.icon?.let { painterResource(it) }
        val actionButtonText = data.actionButtonText?.let { stringResource(it) }
        showFallbackCompact(
            headline = headline,
            body = body,
            modifier = modifier,
            icon = icon,
            actionButtonText = actionButtonText,
            onAction = onAction,
        )
    }

    /**
     * @param headline Must be a string resource id that will be shown as the headline
     * @param body Must be a string resource id that will be shown as text below the headline
     * @param icon If set, the icon will be shown above the headline
     * @param actionButtonText If set, an action button with the text will be displayed below the body.
     *                      Note: If this parameter is not set, [onAction] will never be called
     */
    data class FallbackItemData(
        @StringRes val headline: Int,
        @StringRes val body: Int,
        @DrawableRes val icon: Int? = null,
        @StringRes val actionButtonText: Int? = null,
    )
}

/*
 * Draws a panel inside a Surface whose elevation follows a flag. The panel is a column holding a
 * dismiss button, then a row of optional top and bottom actions, then the caller's content. invoke
 * turns a sheet-state style API into render's parameters. render picks the elevations and hands
 * every remaining argument to ActionSheetContent, whose drawContent lays them out. The content
 * lambda is composed once per draw, either inside the row or below it, depending on showContent.
 */
package app.ui.components

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.core.ui.DrawableIds
import app.core.ui.FixedWidthSpacer
import app.core.ui.StringIds
import app.core.ui.isDarkTheme
import app.core.ui.spaceLarge
import app.core.ui.spaceMedium
import app.core.ui.spaceSmall
import app.core.ui.withVisibilityAlpha

object ActionSheet {

    /**
     * The sheet holding sheetContent: state raises it, a gesture-enabled sheet shows its dismiss
     * handle, and a visible FAB shows the bottom action.
     */
    @Composable
    operator fun invoke(
        modifier: Modifier = Modifier,
        state: Boolean,
        isFabVisible: Boolean,
        isGestureEnabled: Boolean,
        sheetContent: @Composable () -> Unit,
    ) = render(
        modifier = modifier,
        elevated = state,
        hideDismiss = !isGestureEnabled,
        showBottomAction = isFabVisible,
        content = sheetContent,
    )

    /**
     * Every flag defaults to off except showContent, so a bare call draws the content in the row
     * with the dismiss button enabled, no elevation and no-op callbacks. invoke always leaves
     * showTitle false and all three callbacks as no-ops.
     */
    @Composable
    fun render(
        modifier: Modifier = Modifier,
        elevated: Boolean = false,
        hideDismiss: Boolean = false,
        showTitle: Boolean = false,
        showBottomAction: Boolean = false,
        showContent: Boolean = true,
        onDismiss: () -> Unit = {},
        onTopAction: () -> Unit = {},
        onBottomAction: () -> Unit = {},
        content: @Composable () -> Unit = {}
    ) {
        // The shadow follows elevated alone, while tonal elevation also needs a dark theme.
        // Elevated in a light theme gives 0.dp tone and 4.dp shadow, elevated in a dark theme
        // gives 4.dp for both, and not elevated gives 0.dp for both.
        Surface(
            modifier = modifier,
            tonalElevation = if (isDarkTheme() && elevated) 4.dp else 0.dp,
            shadowElevation = if (elevated) 4.dp else 0.dp
        ) {
            ActionSheetContent(
                hideDismiss = hideDismiss,
                onDismiss = onDismiss,
                showContent = showContent,
                content = content,
                showTitle = showTitle,
                onTopAction = onTopAction,
                showBottomAction = showBottomAction,
                onBottomAction = onBottomAction
            ).drawContent()
        }
    }

    /**
     * Holds render's arguments as plain values so drawContent can read them directly. A new
     * instance is built each time the Surface content runs, and it keeps no state of its own.
     */
    private class ActionSheetContent(
        private val hideDismiss: Boolean,
        private val onDismiss: () -> Unit,
        private val showContent: Boolean,
        private val content: @Composable () -> Unit,
        private val showTitle: Boolean,
        private val onTopAction: () -> Unit,
        private val showBottomAction: Boolean,
        private val onBottomAction: () -> Unit
    ) {
        @Composable
        fun drawContent() {
            Column(
                modifier = androidx.compose.ui.Modifier
                    .fillMaxWidth()
                    .padding(
                        start = spaceLarge,
                        top = spaceSmall,
                        end = spaceLarge,
                        bottom = spaceMedium
                    ),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // The dismiss button is always composed and always wired to onDismiss. hideDismiss
                // only changes the flag passed to withVisibilityAlpha.
                DismissButton.dismissButton(
                    modifier = androidx.compose.ui.Modifier.padding(bottom = spaceSmall)
                        .withVisibilityAlpha(!hideDismiss),
                    onClick = onDismiss
                )

                Row(
                    modifier = androidx.compose.ui.Modifier.fillMaxWidth(),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    if (showTitle) {
                        TitleBar.drawNavigationButton(
                            icon = DrawableIds.topActionIcon,
                            contentDescription = StringIds.topActionLabel,
                            onClick = onTopAction
                        )
                    }
                    // Content sits between the actions when shown in the row, otherwise below it.
                    if (showContent) {
                        // weight(1f) gives the content all the row width left after the action
                        // buttons, which pushes the bottom action to the row's end.
                        androidx.compose.foundation.layout.Box(
                            modifier = androidx.compose.ui.Modifier.weight(1f)
                        ) {
                            content()
                        }
                    }
                    // This is checked independently of showTitle, so the row can hold either
                    // action, both or neither.
                    if (showBottomAction) {
                        TitleBar.drawNavigationButton(
                            icon = DrawableIds.bottomActionIcon,
                            contentDescription = StringIds.bottomActionLabel,
                            onClick = onBottomAction
                        )
                    }
                }
                // In this case the row holds only the action buttons, and the content follows a
                // spaceMedium FixedWidthSpacer. Either way, content is drawn exactly once.
                if (!showContent) {
                    FixedWidthSpacer(spaceMedium)
                    content()
                }
            }
        }
    }

}

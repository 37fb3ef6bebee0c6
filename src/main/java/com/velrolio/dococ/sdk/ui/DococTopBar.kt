/*
 * Renders the SDK's top app bar with a single-line title in the theme's subtitle1 style, a
 * navigation icon button and an optional action button. Its background is the theme surface
 * colour, which DococTheme sets to the configured background colour.
 */
package com.velrolio.dococ.sdk.ui

import androidx.annotation.DrawableRes
import app.camera.DococTopBarComposables
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.foundation.layout.statusBars

@Composable
fun DococTopBar(
    modifier: Modifier = Modifier,
    @DrawableRes navigationIcon: Int,
    onNavigationRequested: () -> Unit,
    showAction: Boolean = false,
    onAction: (() -> Unit)?,
    title: String = "",
) {
    // Status bar insets pad the bar so its content sits below the system status bar.
    TopAppBar(windowInsets = WindowInsets.statusBars,
        title = { Text(title, style = MaterialTheme.typography.subtitle1, maxLines = 1, overflow = TextOverflow.Ellipsis) },
        modifier = modifier,
        navigationIcon = {
            IconButton(onClick = onNavigationRequested) {
                Icon(painter = painterResource(navigationIcon),
                    contentDescription = "Navigation",
                )
            }
        },
        actions = {
            if (showAction && onAction != null) {
                // The action button appears only when showAction is true and onAction is non-null;
                // its content comes from DococTopBarComposables.content.
                IconButton(onClick = onAction, content = DococTopBarComposables.content)
            }
        },
        backgroundColor = MaterialTheme.colors.surface,
        
    )
}

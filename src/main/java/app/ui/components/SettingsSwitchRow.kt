/*
 * Builds a full-width settings row from a weighted text column with a title and an optional
 * subtitle, a fixed spacer, and the control from RedeemButton.renderButton. The row holds no state
 * of its own: it passes checked and onCheckedChange straight through, so the caller must update
 * checked for the control to change.
 */
package app.ui.components

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import app.core.ui.FixedWidthSpacer
import theme.switchSpacing
import theme.titleSubtitleSpacing
import theme.secondaryTextColor

/**
 * Settings row with a title, an optional subtitle and a trailing switch
 */
internal class SettingsSwitchRow(
    private val checked: Boolean,
    private val onCheckedChange: (Boolean) -> Unit,
    private val title: String,
    private val subtitle: String?
) {
    
    /**
     * Renders the complete settings row structure
     */
    @Composable
    fun renderSettingsRow() {
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // weight(1.0f) gives the column the width left after the spacer and control, which
            // keeps both at the row's end.
            Column(
                modifier = Modifier.weight(1.0f),
                verticalArrangement = Arrangement.spacedBy(titleSubtitleSpacing),
                horizontalAlignment = Alignment.Start
            ) {
                TextComposables.Title(title)
                
                // A null subtitle emits nothing, so no titleSubtitleSpacing gap appears under the
                // title.
                subtitle?.let { subtitleText ->
                    TextComposables.Subtitle(
                        subtitleText,
                        color = MaterialTheme.colorScheme.secondaryTextColor
                    )
                }
            }
            
            // Keeps a fixed gap between the text and the control even when the text fills its
            // column.
            FixedWidthSpacer(switchSpacing)
            
            RedeemButton.renderButton(
                checked = checked,
                onCheckedChange = onCheckedChange
            )
        }
    }
}

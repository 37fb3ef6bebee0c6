/*
 * Lists typography samples in a centred column with spaceLarge between lines. Nine lines are drawn
 * through TextComposables helpers, and three plain Text lines use the button, small button and tab
 * bar styles from Typography. Each line's text is a sample label.
 */
package app.ui.preview

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import app.ui.components.TextComposables
import app.core.ui.spaceLarge
import app.core.ui.spaceSmall
import theme.Typography

@Composable
fun TypographyPreview() {
    // Padding comes before fillMaxWidth, so the spaceSmall inset sits outside the full-width area.
    Column(
        modifier = Modifier.padding(spaceSmall).fillMaxWidth(),
        verticalArrangement = Arrangement.spacedBy(spaceLarge),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        TextComposables.showSubtitleText(text = "Headline1")
        TextComposables.showBodyText(text = "Headline2")
        TextComposables.showTitleText(text = "Headline3")
        TextComposables.showHeadlineText(text = "Subline")
        TextComposables.showOverlineText(text = "Title")
        TextComposables.showButtonText(text = "Body 1")
        TextComposables.showText(text = "Body 2")
        TextComposables.showLabelText(text = "Caption")
        TextComposables.showCaptionText(text = "Detail")

        // The last three lines build their style by passing MaterialTheme.typography to Typography
        // functions rather than going through TextComposables.
        Text(text = "Button", style = Typography.buttonStyle(MaterialTheme.typography))
        Text(text = "SmallButton", style = Typography.smallButtonStyle(MaterialTheme.typography))
        Text(text = "Tabbar", style = Typography.tabBarStyle(MaterialTheme.typography))
    }
}

/*
 * Builds static composable content for a shopping pass help layout: a title, an intro paragraph, a
 * subtitle and three icon-marked list items, separated by fixed-height spacers. screenContent is a
 * ColumnScope lambda that enters the private Body object, so the layout runs inside whatever
 * column the caller supplies. previewContent goes through Preview instead and renders
 * BrivaRoScaffold, not Body. Nothing here holds state, and each text is looked up from string
 * resources during composition.
 */
package brivaro

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import app.core.ui.DrawableIds
import app.core.ui.StringIds
import app.ui.components.TextComposables
import app.ui.components.TextHeader
import app.core.ui.FixedHeightSpacer
import app.core.ui.spaceLarge
import app.core.ui.spaceSmall
import app.core.ui.spaceXLarge
import app.strings.Strings
import theme.body1Style

internal object HelpContent {

    /**
     * Typed with a ColumnScope receiver so a host column can invoke it directly; with(Body) is
     * needed because Content is a member extension that can only be called inside Body's scope.
     */
    val screenContent: @Composable (ColumnScope.() -> Unit) = {
        with(Body) { Content() }
    }

    /**
     * The preview renders BrivaRoScaffoldEntry rather than Body directly.
     */
    val previewContent = @Composable {
        Preview.Content()
    }

    /**
     * Private, so within this object only screenContent renders this layout.
     */
    private object Body {
        @Composable
        fun ColumnScope.Content() {
            TextComposables.Title(
                text = stringResource(StringIds.HEADER_SHOPPING_PASS),
                modifier = Modifier.fillMaxWidth()
            )
            // Spacing runs spaceLarge around the intro, spaceXLarge before the list and spaceSmall
            // between list items.
            FixedHeightSpacer(spaceLarge)
            Text(
                text = stringResource(Strings.SHOPPING_PASS_HELP_INTRO_1),
                modifier = Modifier.fillMaxWidth(),
                style = MaterialTheme.typography.body1Style()
            )
            FixedHeightSpacer(spaceLarge)
            TextComposables.Subtitle(
                text = stringResource(Strings.SHOPPING_PASS_HELP_INTRO_2),
                modifier = Modifier.fillMaxWidth()
            )
            FixedHeightSpacer(spaceXLarge)
            // All three list items share the same icon and horizontal spaceSmall inset, so a
            // change to one item's look has to be made to the other two as well.
            TextHeader.label(
                text = stringResource(Strings.SHOPPING_PASS_HELP_ITEM_1),
                icon = DrawableIds.listItemIcon,
                modifier = Modifier.fillMaxWidth().padding(
                    horizontal = spaceSmall
                )
            )
            FixedHeightSpacer(spaceSmall)
            TextHeader.label(
                text = stringResource(Strings.SHOPPING_PASS_HELP_ITEM_2),
                icon = DrawableIds.listItemIcon,
                modifier = Modifier.fillMaxWidth().padding(
                    horizontal = spaceSmall
                )
            )
            FixedHeightSpacer(spaceSmall)
            TextHeader.label(
                text = stringResource(Strings.SHOPPING_PASS_HELP_ITEM_3),
                icon = DrawableIds.listItemIcon,
                modifier = Modifier.fillMaxWidth().padding(
                    horizontal = spaceSmall
                )
            )
        }
    }

    private object Preview {
        @Composable
        fun Content() {
            BrivaRoScaffold()
        }
    }
}

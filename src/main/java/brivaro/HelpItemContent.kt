/*
 * Provides a single lazy-list item: a tall spaceXXLarge spacer followed by a title read from a
 * string resource and inset horizontally by spaceLarge. itemContent is a LazyItemScope lambda that
 * enters the private Item object with with(Item), so Item's member extension Content runs in the
 * list's item scope.
 */
package brivaro

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import app.ui.components.TextComposables
import app.core.ui.spaceLarge
import app.core.ui.spaceXXLarge
import app.strings.Strings

internal object HelpItemContent {

    val itemContent: (@Composable LazyItemScope.() -> Unit) = {
        with(Item) { Content() }
    }

    private object Item {
        @Composable
        fun LazyItemScope.Content() {
            Spacer(
                modifier = Modifier.height(spaceXXLarge)
            )
            TextComposables.Title(
                text = stringResource(Strings.SHOPPING_PASS_HELP_IT_IS_SAFE),
                modifier = Modifier.padding(horizontal = spaceLarge)
            )
        }
    }
}

/*
 * Keeps two composable lambdas as object fields, so each is created once and the same instance is
 * reused. One shows the account deletion title as body text with medium horizontal and small
 * vertical padding inside a lazy list item. The other calls AccountContent as bottom bar content.
 */
package app.accountdeletion

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import app.core.ui.spaceMedium
import app.core.ui.spaceSmall
import app.resources.R
import app.ui.components.TextComposables

object ComposableSingletons {
    val itemContent: @Composable LazyItemScope.() -> Unit = {
        TextComposables.showBodyText(
            stringResource(R.string.account_deletion_title),
            Modifier
                .padding(horizontal = spaceMedium, vertical = spaceSmall)
        )
    }

    val bottomBarContent: @Composable () -> Unit = {
        AccountContent()
    }
}

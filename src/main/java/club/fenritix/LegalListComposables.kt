/*
 * Holds the legal screen's sub-header and its trailing list spacer as composable lambdas.
 * LegalContent passes the header to LazyColumnScreen and appends the spacer as the last list item.
 */
package club.fenritix

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.core.ui.spaceHuge
import app.core.ui.spaceLarge
import app.core.ui.spaceMedium
import app.development.R
import app.ui.components.TextComposables

internal object LegalListComposables {
    /**
     * Pads the header title with spaceLarge on top and spaceMedium on the other sides, setting it
     * apart from the rows below.
     */
    val headerContent: @Composable ColumnScope.(Boolean) -> Unit = {
        Box(
            modifier = Modifier.padding(
                start = spaceMedium,
                top = spaceLarge,
                end = spaceMedium,
                bottom = spaceMedium,
            )
        ) {
            TextComposables.header(titleRes = R.string.legal_header, modifier = Modifier.fillMaxWidth())
        }
    }

    /**
     * Adds a spaceHuge gap so the list ends with extra room below the last page row.
     */
    val listItemContent: @Composable LazyItemScope.() -> Unit = {
        Spacer(modifier = Modifier.height(spaceHuge))
    }
}

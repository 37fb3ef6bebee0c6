/*
 * Exposes a content slot and a footer slot as composable lambdas for a status layout. The content
 * lambda forwards its ColumnScope to SecondaryStatusContent.render, which draws the secondary
 * status drawable as an icon with no content description. The footer lambda calls renderContent
 * through SecondaryStatusFooter.
 */
package quaridex

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import app.core.ui.DrawableIds

object SecondaryStatusComposables {
    val contentLambda: @Composable ColumnScope.() -> Unit = {
        SecondaryStatusContent.render(this)
    }

    val footerLambda: @Composable () -> Unit = {
        SecondaryStatusFooter.render()
    }

    object SecondaryStatusContent {
        @Composable
        fun render(columnScope: ColumnScope) {
            Icon(
                painter = painterResource(DrawableIds.secondaryStatusIcon),
                contentDescription = null
            )
        }
    }

    object SecondaryStatusFooter {
        @Composable
        fun render() {
            renderContent()
        }
    }
}

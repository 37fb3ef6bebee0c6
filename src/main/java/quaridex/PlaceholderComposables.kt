/*
 * Exposes a content slot and a footer slot as composable lambdas. contentLambda runs with a
 * ColumnScope receiver and forwards that scope to PlaceholderContent.render, which shows a
 * full-width button labelled from the placeholderText string resource. footerLambda calls
 * PlaceholderFooter.render, which delegates to showActionButton.
 */
package quaridex

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.foundation.layout.fillMaxWidth
import app.ui.components.TextComposables

object PlaceholderComposables {
    val contentLambda: @Composable ColumnScope.() -> Unit = {
        PlaceholderContent.render(this)
    }

    val footerLambda: @Composable () -> Unit = {
        PlaceholderFooter.render()
    }

    object PlaceholderContent {
        @Composable
        fun render(columnScope: ColumnScope) {
            val placeholder = R.string.placeholderText
            TextComposables.showButtonResId(
                stringId = placeholder,
                modifier = Modifier.fillMaxWidth(),
            )
        }
    }

    object PlaceholderFooter {
        @Composable
        fun render() {
            showActionButton()
        }
    }
}

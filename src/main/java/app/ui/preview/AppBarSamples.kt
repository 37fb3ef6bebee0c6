/*
 * Supplies preview samples for app bar slots: two lambdas with an AppBarScope receiver and one
 * with a ColumnScope receiver. Each lambda forwards its receiver to the Content of its matching
 * nested object, so the slot type a caller expects decides which property fits.
 */
package app.ui.preview

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.material3.Text
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import app.core.ui.DrawableIds
import app.core.ui.StringIds
import app.core.ui.spaceSmall
import app.ui.components.ButtonComposables
import app.ui.components.TitleBar

object AppBarSamples {
    /**
     * Content emits nothing, giving a slot that composes but draws no children.
     */
    val appBarEmptySample: @Composable AppBarScope.() -> Unit = { AppBarEmptySample.Content(this) }
    object AppBarEmptySample {
        @Composable
        fun Content(scope: AppBarScope) {
        }
    }
    val appBarIconsSample: @Composable AppBarScope.() -> Unit = { AppBarIconsSample.Content(this) }
    object AppBarIconsSample {
        @Composable
        fun Content(scope: AppBarScope) {
            // Both buttons use the same description string id and differ only in the drawable they
            // show.
            TitleBar.appBarButton(navIcon = DrawableIds.firstActionIcon, navTitle = StringIds.actionDescription)

            TitleBar.appBarButton(navIcon = DrawableIds.secondActionIcon, navTitle = StringIds.actionDescription)
        }
    }
    val appBarContentSample: @Composable ColumnScope.() -> Unit = { AppBarContentSample.Content(this) }
    object AppBarContentSample {
        @Composable
        fun Content(scope: ColumnScope) {
            // Fills the width with spaceSmall padding and stacks children from the top start, so
            // the text sits above a full-width button.
            Column(
                modifier = Modifier.fillMaxWidth().padding(spaceSmall),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                Text(text = "App bar text")
                ButtonComposables.defaultButton(
                    modifier = Modifier.fillMaxWidth(),
                    text = "App bar button"
                )
            }
        }
    }
}

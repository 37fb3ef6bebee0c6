/*
 * Exposes content and footer slots as composable lambdas. The content draws the status drawable as
 * an icon with a null content description, which leaves it out of accessibility announcements. The
 * footer renders a status from a view state built in place.
 */
package quaridex

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import app.core.ui.DrawableIds

object StatusScreenComposables {
    val contentLambda: @Composable ColumnScope.() -> Unit = {
        StatusScreenContent.render(this)
    }

    val footerLambda: @Composable () -> Unit = {
        StatusScreenFooter.render()
    }

    object StatusScreenContent {
        @Composable
        fun render(columnScope: ColumnScope) {
            Icon(
                painter = painterResource(DrawableIds.statusIcon),
                contentDescription = null
            )
        }
    }

    object StatusScreenFooter {
        @Composable
        fun render() {
            // The view state is built inline with code "ABCD" and type VerifyError, so the footer
            // always passes renderStatus the same code and type.
            renderStatus(QuariDexErrorViewModel.ViewState(code = "ABCD", type = QuariDexErrorType.VerifyError))
        }
    }
}

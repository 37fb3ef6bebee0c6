/*
 * Holds composable lambdas for the redemption flow as object fields. Callers can pass them as slot
 * content without building them again at each call. The slots are typed by receiver scope,
 * BoxScope or ColumnScope, so each one can only be passed where a matching scope is expected.
 * activeNowCard and activeCard are complete cards that plug the detail and footer slots into the
 * two RedeemCards variants.
 */
package app.ui.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color

/**
 * Redemption flow composable builders.
 */
object RedeemComposables {

    val onlineTitle: @Composable BoxScope.() -> Unit = {
    }

    val onlineDetails: @Composable ColumnScope.() -> Unit = {
    }

    val onlineSubtitle: @Composable BoxScope.() -> Unit = {
    }

    val onlineFooter: @Composable BoxScope.() -> Unit = {
    }

    val onsiteTitle: @Composable BoxScope.() -> Unit = {}

    /**
     * fillMaxWidth comes before aspectRatio(1f), so the height is taken from the width and the
     * block is square; a 300-wide column gives a 300-tall black area.
     */
    val onsiteDetails: @Composable ColumnScope.() -> Unit = {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .aspectRatio(1f)
                .background(Color.Black)
        ) {
        }
    }

    /**
     * The card is built with fixed English strings rather than resources, and uses the ColumnScope
     * onsiteDetails square as its body.
     */
    val activeNowCard: @Composable () -> Unit = {
        RedeemCards.RedeemCardOnline(
            tag = "Now activeNow",
            title = "NEXT STEP:",
            prompt = "Show this to the cashier",
            modifier = Modifier.fillMaxWidth(),
            content = onsiteDetails
        )
    }

    /**
     * fillMaxSize fills whatever bounds the enclosing Box gives this slot with black; if those
     * bounds are unbounded, the size depends on that Box's constraints.
     */
    val onsiteFooter: @Composable BoxScope.() -> Unit = {
        Box(
            modifier = Modifier
                .fillMaxSize()
                .background(Color.Black)
        )
    }

    /**
     * This card gets the BoxScope footer as its content. activeNowCard instead gets the ColumnScope
     * details through RedeemCardOnline.
     */
    val activeCard: @Composable () -> Unit = {
        RedeemCards.RedeemCardOnsite(
            tag = "Now active",
            title = "NEXT STEP:",
            prompt = "Show this to the cashier",
            modifier = Modifier.fillMaxWidth(),
            content = onsiteFooter
        )
    }
}

/*
 * Provides fixed redeem card slot content: three BoxScope lambdas for onsite sections and two
 * ColumnScope lambdas for online sections. Each public lambda only calls a private extension
 * composable with the same receiver, so a caller passes the lambda to a slot of that scope. All
 * content uses constant text and holds no state.
 */
package app.ui.preview

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import app.core.ui.spaceMedium
import app.ui.components.ButtonComposables
import app.ui.components.CouponCodeCard
import app.ui.components.QrCode
import app.ui.components.SensorGradientBar

/** Content lambdas for the onsite and online redeem card slots. */
object RedeemCardComposables {
    /**
     * Stored as vals on the object, so every read returns the same lambda instance.
     */
    val onsiteSectionOneLambda: @Composable (BoxScope.() -> Unit) = @Composable {
        RedeemOnsiteSectionOne()
    }
    val onsiteSectionTwoLambda: @Composable (BoxScope.() -> Unit) = @Composable {
        RedeemOnsiteSectionTwo()
    }
    val onsiteTestLambda: @Composable (BoxScope.() -> Unit) = @Composable {
        RedeemOnsiteTestContent()
    }
    val onlineCodeLambda: @Composable (ColumnScope.() -> Unit) = @Composable {
        RedeemOnlineCodeContent()
    }
    val onlineLinksLambda: @Composable (ColumnScope.() -> Unit) = @Composable {
        RedeemOnlineLinksContent()
    }
    /**
     * The BoxScope receiver lets this be called from the BoxScope slot lambdas; the body does not
     * use it.
     */
    @Composable
    private fun BoxScope.RedeemOnsiteSectionOne() {
        SensorGradientBar(modifier = Modifier.fillMaxWidth())
    }
    /**
     * Renders the same full-width gradient bar as section one.
     */
    @Composable
    private fun BoxScope.RedeemOnsiteSectionTwo() {
        SensorGradientBar(modifier = Modifier.fillMaxWidth())
    }
    @Composable
    private fun BoxScope.RedeemOnsiteTestContent() {
        // Encodes the constant string and fills the box while also asking for a 1:1 aspect ratio.
        QrCode.showQrCode(
            data = "TEST",
            modifier = Modifier
                .fillMaxSize()
                .aspectRatio(1f)
        )
    }
    @Composable
    private fun ColumnScope.RedeemOnlineCodeContent() {
        CouponCodeCard.showCode(
            code = "Your Code",
            modifier = Modifier.fillMaxSize()
        )
    }
    @Composable
    private fun ColumnScope.RedeemOnlineLinksContent() {
        // The inner Column fills the slot and puts a spaceMedium gap between the code card and
        // each button.
        Column(
            modifier = Modifier.fillMaxSize(),
            verticalArrangement = Arrangement.spacedBy(spaceMedium),
            horizontalAlignment = Alignment.Start
        ) {
            CouponCodeCard.showCode(
                code = "Your Code",
                modifier = Modifier.fillMaxWidth()
            )
            // The index is zero-based, so the labels run from Link 0 to Link 4, and each onClick
            // is empty, so tapping does nothing.
            repeat(5) { index ->
                ButtonComposables.defaultButton(
                    text = "Link $index",
                    modifier = Modifier.fillMaxWidth(),
                    onClick = {}
                )
            }
        }
    }
}

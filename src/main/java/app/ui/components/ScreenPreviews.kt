package app.ui.components

import androidx.compose.runtime.Composable

/**
 * Preview composables for screens and complex UI flows.
 */
object ScreenPreviews {
    val screenPreview = @Composable {
        previewDealCard()
    }

    /**
     * Each sampleCoupon() call draws new random ids, so the three otherwise identical coupons stay
     * distinct.
     */
    val composablePreview = @Composable {
        // three separately built sample coupons
        DealCarousel.renderDealRow(
            deals = listOf(sampleCoupon(), sampleCoupon(), sampleCoupon()).toList()
        )
    }

}

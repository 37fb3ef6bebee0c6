/*
 * Renders two coupon code cards on a grey backdrop, one with a short numeric code and one with a
 * long hyphenated code. Both cards pass taps to the onCodeClick callback that the caller supplies.
 */
package app.ui.preview

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import app.ui.components.CouponCodeCard
import app.core.ui.spaceLarge
import theme.AppColors

@Composable
fun CodeSnippetPreview(onCodeClick: (String) -> Unit) {
    // The background is applied before the padding, so the chipBorder colour also fills the
    // spaceLarge inset around the cards.
    Column(
        modifier = Modifier
            .background(
                AppColors.chipBorder(MaterialTheme.colorScheme)
            )
            .padding(spaceLarge),
        verticalArrangement = Arrangement.spacedBy(spaceLarge),
        horizontalAlignment = Alignment.Start,
    ) {
        CouponCodeCard.showCode("1234567890",  Modifier.fillMaxWidth(), onCodeClick)
        CouponCodeCard.showCode("ABCD-1234-ABCD-1234-ABCD-1234-ABCD-1234", Modifier.fillMaxWidth(), onCodeClick)
    }
}

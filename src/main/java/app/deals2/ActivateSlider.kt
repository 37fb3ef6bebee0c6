/*
 * Renders a lazy-list row with a text resource above a slide control, and reports the item's
 * redeem channel to the caller once the user completes the slide.
 */
package app.deals2

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import app.core.ui.FixedHeightSpacer
import app.core.ui.spaceLarge
import app.core.ui.spaceMedium
import app.deals4.Deal
import app.strings.Strings
import app.ui.components.SliderComponents
import app.ui.components.TextComposables

@Composable
fun LazyItemScope.ActivateSlider(
    item: ActivateSliderData,
    onActivateClick: (Deal.Channel?) -> Unit
) {
    // animateItem comes from LazyItemScope, so this row can only be used inside a lazy list item,
    // where it animates when the list adds, removes or moves it.
    Column(
        modifier = Modifier.fillMaxWidth().padding(horizontal = spaceLarge).animateItem()
    ) {
        TextComposables.showResourceText(item.text)
        FixedHeightSpacer(spaceMedium)
        // The slide passes item.redeemChannel, which may be null, straight to onActivateClick, so
        // the caller decides what activation means.
        SliderComponents.Slide(
            modifier = Modifier.fillMaxWidth(),
            text = stringResource(Strings.activateSliderTitle),
            label = stringResource(Strings.activateSliderSubtitle),
            onSlided = { onActivateClick(item.redeemChannel) }
        )
    }

}

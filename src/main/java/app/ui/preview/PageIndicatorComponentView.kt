/*
 * Shows three dot indicators with 2, 5 and 15 dots that all read one shared page index, so a
 * single state change moves every indicator at once. The index starts at 0 and a launched effect
 * sets it to 1 after two seconds, which shows the indicators' change from the first dot to the
 * second.
 */
package app.ui.preview

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import app.core.ui.spaceLarge
import app.ui.components.AnimatedDotsIndicator
import app.ui.components.TextComposables
import kotlinx.coroutines.delay

@Composable
fun PageIndicatorComponentView() {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(spaceLarge),
        verticalArrangement = Arrangement.spacedBy(spaceLarge),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        val indicatorModifier = remember { Modifier.fillMaxWidth() }
        // The page index is held in remembered state, so the write in the effect recomposes all
        // three DrawIndicators calls, and the value survives later recompositions.
        var currentPage by remember { mutableIntStateOf(0) }

        TextComposables.showHeadlineText("HorizontalPageIndicator")

        AnimatedDotsIndicator.DrawIndicators(
            count = 2,
            activeIndex = currentPage,
            modifier = indicatorModifier,
        )

        AnimatedDotsIndicator.DrawIndicators(
            count = 5,
            activeIndex = currentPage,
            modifier = indicatorModifier,
        )

        AnimatedDotsIndicator.DrawIndicators(
            count = 15,
            activeIndex = currentPage,
            modifier = indicatorModifier,
        )

        // Switch to the second page after two seconds
        LaunchedEffect(Unit) {
            // The effect is keyed on Unit, so it starts once when the view enters composition. The
            // recomposition caused by its own write does not relaunch it, so the index moves from
            // 0 to 1 only once after 2000 ms and then stays there.
            delay(2000)
            currentPage = 1
        }
    }
}

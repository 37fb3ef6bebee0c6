/*
 * Shows a lazy-list row with a countdown toward the item's end timestamp, turning the remembered
 * remaining time into seconds for the shared countdown component with its icon.
 */
package app.deals2

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import app.core.ui.DrawableIds
import app.core.ui.spaceLarge
import app.core.ui.spaceSmall
import app.compose.support.rememberCountDown
import app.ui.components.Countdown as CountdownComponents

@Composable
fun LazyItemScope.Countdown(item: CountdownData) {
    Column {
        // Because of the by delegate, reading remainingMillis reads the state from
        // rememberCountDown, so this row recomposes whenever that value changes.
        val remainingMillis by rememberCountDown(item.endTimeStamp)

        Box(
            modifier = Modifier.fillMaxWidth().padding(horizontal = spaceLarge, vertical = spaceSmall)
        ) {
            CountdownComponents.Composable(
                remainingSeconds = remainingMillis / 1000,
                painter = painterResource(DrawableIds.countdownIcon),
                horizontalArrangement = Arrangement.spacedBy(spaceLarge)
            )
        }
    }
}

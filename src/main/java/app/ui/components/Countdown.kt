/*
 * Provides a countdown display: a ticker flow that emits the current time whenever the wall-clock
 * second changes, a helper that turns an end timestamp in epoch milliseconds into whole remaining
 * seconds, and a composable that shows a seconds count as an icon beside zero-padded hours,
 * minutes and seconds. Callers collect the ticker, recompute the remaining seconds on each tick
 * and pass the result into the composable.
 */
package app.ui.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import app.core.ui.DrawableIds
import app.core.ui.spaceSmall
import java.time.LocalDateTime
import kotlin.time.Duration
import kotlin.time.Duration.Companion.milliseconds
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map

object Countdown {

    // Emits the current time at most once per wall-clock second.
    fun getTickerFlow(period: Duration = 200.milliseconds): Flow<LocalDateTime> = flow {
        // Loops until the collector is cancelled; delay is a suspension point, so cancellation
        // stops the loop there.
        while (true) {
            emit(Unit)
            delay(period)
        }
    }.map {
        // Sampling every period (200 ms by default) and keeping only changes of the seconds field
        // means each emission lands within about one period after a real second boundary.
        LocalDateTime.now()
    }.distinctUntilChanged { old, new ->
        old.second == new.second
    }

    data class CountdownData(val remainingTimeInSeconds: Long, val endTimestampMs: Long)

    /**
     * Integer division truncates toward zero, so 5,999 ms left gives 5, and an end time already
     * past gives zero or a negative count.
     */
    fun remainingSeconds(endTimestampMs: Long): Long =
        (endTimestampMs - System.currentTimeMillis()) / 1000

    fun zeroData(): CountdownData = CountdownData(0, 0)

    @Suppress("ktlint:standard:function-naming")
    @Composable
    fun Composable(
        remainingSeconds: Long, modifier: Modifier = Modifier,
        painter: Painter = painterResource(id = DrawableIds.countdownIcon),
        horizontalArrangement: Arrangement.Horizontal = Arrangement.spacedBy(spaceSmall, Alignment.CenterHorizontally),
        verticalAlignment: Alignment.Vertical = Alignment.CenterVertically,
        textStyle: TextStyle = TextStyle(fontSize = 12.sp, fontWeight = FontWeight.Light, lineHeight = 18.sp),
    ) {
        // Keyed on remainingSeconds, so the split is redone only when the count changes; for
        // example, 3725 gives 1 h, 62 - 60 = 2 m and 5 s, shown as 01h 02m 05s.
        val time = remember(remainingSeconds) {
            val hours = remainingSeconds / 3600
            val minutes = (remainingSeconds / 60) - hours * 60
            val seconds = remainingSeconds % 60
            Triple(hours, minutes, seconds)
        }

        val text = "%02dh %02dm %02ds".format(time.first, time.second, time.third)

        Row(
            modifier = modifier,
            horizontalArrangement = horizontalArrangement,
            verticalAlignment = verticalAlignment,
        ) {
            Icon(painter = painter, contentDescription = null)
            // Tabular figures give every digit the same width, so the text does not shift as the
            // seconds tick; fontFamily is cleared from whatever style is passed in.
            Text(
                text = text,
                style = textStyle.copy(fontFamily = null, fontFeatureSettings = "tnum"),
            )
        }
    }

}

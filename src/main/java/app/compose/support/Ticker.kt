/*
 * Returns a State that starts at 0 and rises by one each interval, first after one interval, until
 * the composable leaves composition.
 */
package app.compose.support

import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.produceState
import kotlinx.coroutines.delay
import kotlin.time.Duration
import kotlin.time.Duration.Companion.seconds

@Composable
fun ticker(interval: Duration = 1.seconds): State<Int> {
    return produceState(initialValue = 0) {
        delay(interval)
        while (true) {
            value++
            delay(interval)
        }
    }
}

/*
 * Scrolls the held ScrollState forward by 500 pixels each time it is invoked, suspending until the
 * animation ends.
 */
package search.filter

import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.gestures.animateScrollBy

class DelayEffect(private val scrollState: ScrollState) {
  suspend operator fun invoke() {
    scrollState.animateScrollBy(500f)
  }
}

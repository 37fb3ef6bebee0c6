/*
 * Composes the slider inside a width held in Compose state, changes that width after the first
 * composition, then swipes the slider to its end. The test checks that the callback ran exactly
 * once and that the confirmation label appeared. Because the width change forces a new layout
 * before the swipe, the test covers a slider whose measured width changed after it was first
 * shown.
 */
package app.ui.components

import android.app.Application
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performTouchInput
import androidx.compose.ui.test.swipeRight
import androidx.compose.ui.unit.dp
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The slide-to-confirm control that activates a deal. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class SliderComponentsTest {
    @get:Rule
    val compose = createComposeRule()

    @Test
    fun aSlideToTheEndAfterTheWidthChangedShowsTheConfirmation() {
        // Backed by Compose state, so the assignment below recomposes content that was already
        // set.
        var width by mutableStateOf(200.dp)
        var slided = 0
        compose.setContent {
            SliderComponents.Slide(Modifier.width(width).testTag("slider"), text = "Slide to activate", label = "Activated", onSlided = { slided++ })
        }
        // Laid out again at a new width, as on a rotation.
        width = 320.dp
        // Lets the recomposition at 320.dp finish, so the swipe acts on the slider laid out at its
        // new width.
        compose.waitForIdle()
        compose.onNodeWithTag("slider").performTouchInput { swipeRight() }
        compose.waitForIdle()
        // Exactly one call: a swipe across the full width fires onSlided once.
        assertEquals(1, slided)
        compose.onNodeWithText("Activated").assertExists()
    }
}

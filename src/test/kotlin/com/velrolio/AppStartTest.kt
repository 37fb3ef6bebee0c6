/*
 * Each test launches MainActivity through ActivityScenario, settles the UI and pending work with
 * settle(), then drives the start-up screens by the texts they display. The first test checks that
 * the health request was made before the notification consent screen shows. The second goes from
 * the sign-in form to the mail app intent. The third sets backend.unreachable to reach the error
 * screen, then clears it and retries. backend comes from the AppDriver object, so its flag
 * outlives a single test and is reset in a finally block.
 */
package com.velrolio

import android.content.Intent
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import app.testing.AppDriver.backend
import app.testing.AppDriver.settle
import app.testing.AppTest
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf

/** The app starts from App and MainActivity and runs its start-up steps against the backend stand-in. */
class AppStartTest : AppTest() {
    @Test
    fun aFirstStartRunsTheStepsAgainstTheBackendAndEndsAtTheSignInPrompt() {
        ActivityScenario.launch(MainActivity::class.java).use {
            settle()
            compose.onNodeWithText("Notification consent headline").assertExists()
            // The health check has already reached the backend by the time the consent screen
            // appears.
            assertTrue(backend.requestsTo("health").isNotEmpty())

            compose.onNodeWithText("Notification consent decline").performClick()
            settle()
            compose.onNodeWithText("Request login link title").assertExists()
        }
    }

    @Test
    fun theCheckEmailScreensActionOpensTheMailApp() {
        ActivityScenario.launch(MainActivity::class.java).use {
            settle()
            compose.onNodeWithText("Notification consent decline").performClick()
            settle()
            // The sign-in form's field is found by its set-text action, not by a label; onNode
            // fails if more than one node matches.
            compose.onNode(hasSetTextAction()).performTextInput("anna@example.com")
            compose.onNodeWithText("Request login link submit button").performClick()
            settle()
            compose.onNodeWithText("Request link success action").performClick()
            val app = shadowOf(ApplicationProvider.getApplicationContext<App>())
            // nextStartedActivity pops one intent per call and returns null once none are left, so
            // the sequence runs through every activity started so far.
            assertTrue(generateSequence { app.nextStartedActivity }.any { it.hasCategory(Intent.CATEGORY_APP_EMAIL) })
        }
    }

    @Test
    fun aFailingHealthCheckShowsTheStartUpErrorScreen() {
        backend.unreachable = true
        try {
            ActivityScenario.launch(MainActivity::class.java).use {
                settle()
                compose.onNodeWithText("Headline default").assertExists()

                // Continue runs the start-up again; with the backend back it goes on.
                backend.unreachable = false
                compose.onNodeWithText("Button default").performClick()
                settle()
                compose.onNodeWithText("Notification consent headline").assertExists()
            }
        } finally {
            // Reset even when an assertion throws, so a later test does not start with the backend
            // unreachable.
            backend.unreachable = false
        }
    }

    /**
     * Delegates to AppDriver's settle extension on the compose rule, so the tests can call
     * settle() directly.
     */
    private fun settle() = compose.settle()

}

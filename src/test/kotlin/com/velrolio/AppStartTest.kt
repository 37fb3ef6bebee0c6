package com.velrolio

import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ActivityScenario
import app.testing.AppDriver
import app.testing.AppDriver.backend
import app.testing.AppDriver.settle
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The app starts from App and MainActivity and runs its start-up steps against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
@Config(application = App::class)
class AppStartTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    @After
    fun stopApp() {
        stopKoin()
    }

    @Test
    fun aFirstStartRunsTheStepsAgainstTheBackendAndEndsAtTheSignInPrompt() {
        ActivityScenario.launch(MainActivity::class.java).use {
            settle()
            compose.onNodeWithText("Notification consent headline").assertExists()
            assertTrue(backend.requestsTo("health").isNotEmpty())

            compose.onNodeWithText("Notification consent decline").performClick()
            settle()
            compose.onNodeWithText("Request login link title").assertExists()
        }
    }

    @Test
    fun aFailingHealthCheckShowsTheStartUpErrorScreen() {
        backend.unreachable = true
        try {
            ActivityScenario.launch(MainActivity::class.java).use {
                settle()
                compose.onNodeWithText("Headline default").assertExists()
            }
        } finally {
            backend.unreachable = false
        }
    }

    private fun settle() = compose.settle()

    companion object {
        @BeforeClass
        @JvmStatic
        fun startBackend() = AppDriver.useBackend()
    }
}

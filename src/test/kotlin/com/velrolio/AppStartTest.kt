package com.velrolio

import android.os.Looper
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.test.core.app.ActivityScenario
import org.junit.After
import org.junit.AfterClass
import org.junit.BeforeClass
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import stubs.backend.BackendStub
import java.time.Duration

/** The app starts from App and MainActivity against the backend stand-in and shows the start-up screen. */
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
    fun theAppStartsFromAppAndMainActivityOnTheStartUpScreen() {
        ActivityScenario.launch(MainActivity::class.java).use {
            settle()
            compose.onNodeWithText("Default text label").assertExists()
        }
    }

    private fun settle() {
        repeat(80) {
            compose.mainClock.advanceTimeBy(200)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200))
            Thread.sleep(50)
        }
        compose.waitForIdle()
    }

    companion object {
        private lateinit var backend: BackendStub

        @BeforeClass
        @JvmStatic
        fun startBackend() {
            backend = BackendStub.start()
            // Before the App starts Koin, so the HTTP client reads the stand-in's address.
            System.setProperty("app.baseUrl", backend.baseUrl)
        }

        @AfterClass
        @JvmStatic
        fun stopBackend() {
            backend.stop()
        }
    }
}

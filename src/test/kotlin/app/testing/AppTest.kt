package app.testing

import androidx.compose.ui.test.junit4.createEmptyComposeRule
import com.velrolio.App
import org.junit.After
import org.junit.Before
import org.junit.Rule
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * The set-up of the tests that drive the real app through [AppDriver]: App under Robolectric, a
 * compose rule for MainActivity, the backend stand-in reset before each test, Koin stopped after it.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = App::class)
abstract class AppTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    @Before
    fun resetBackend() = AppDriver.useBackend()

    @After
    fun stopApp() = stopKoin()
}

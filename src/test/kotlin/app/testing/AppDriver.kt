package app.testing

import account.AuthRepository
import android.content.Intent
import android.net.Uri
import android.os.Looper
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.test.click
import androidx.compose.ui.test.hasAnyDescendant
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasScrollAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.ComposeTestRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.isRoot
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollToNode
import androidx.compose.ui.test.TouchInjectionScope
import androidx.compose.ui.test.performTouchInput
import androidx.compose.ui.test.swipeUp
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import app.account.Credentials
import app.settings.AppSettings
import com.emarsys.Emarsys
import com.velrolio.MainActivity
import kotlinx.coroutines.runBlocking
import org.koin.mp.KoinPlatform
import org.robolectric.Shadows.shadowOf
import stubs.backend.BackendStub
import java.time.Duration

/**
 * Drives the app as a user does: the real App and MainActivity (test classes extend [AppTest]),
 * against one backend stand-in per test JVM.
 */
object AppDriver {
    val backend: BackendStub by lazy { BackendStub.start() }

    /**
     * Points the app at the stand-in (earlier tests may have pointed it elsewhere) and resets its data and request log,
     * and the message inbox stand-in's messages.
     */
    fun useBackend() {
        AppSettings.baseUrl = backend.baseUrl
        backend.unreachable = false
        backend.updateRequired = false
        backend.reset()
        backend.clearRequests()
        Emarsys.messageInbox.reset()
    }

    /** Stores the credentials that the stand-in issues for this user, as a finished sign-in does. */
    fun signIn(email: String = "anna@example.com") {
        val tokens = backend.signIn(email)
        val user = backend.user(email)!!
        runBlocking {
            KoinPlatform.getKoin().get<AuthRepository>().signIn(
                Credentials(
                    loyaltyAccountId = user.accountId,
                    customerId = user.customerId,
                    email = email,
                    accessToken = tokens.accessToken,
                    accessTokenExpiresAt = tokens.expiresAt,
                    refreshToken = tokens.refreshToken,
                )
            )
        }
    }

    /**
     * Opens the app (with [deepLink] when given) and passes a first start's prompts: declines push
     * notifications and leaves the sign-in prompt by its back button (shown when signed out), after which start-up
     * opens the deep link, else the dashboard.
     */
    fun ComposeTestRule.openApp(deepLink: String? = null): ActivityScenario<MainActivity> {
        val intent = Intent(ApplicationProvider.getApplicationContext(), MainActivity::class.java)
        if (deepLink != null) intent.setAction(Intent.ACTION_VIEW).setData(Uri.parse(deepLink))
        val scenario = ActivityScenario.launch<MainActivity>(intent)
        settleUntil { shows("Notification consent decline") }
        tapIfShown("Notification consent decline")
        settleUntil { shows("Request login link title") || startUpLabels.none { shows(it) } }
        tapIfShown("Request login link back button")
        settle()
        return scenario
    }

    /** The start-up screen's loading labels. */
    private val startUpLabels = listOf("Initial text label", "First open text label", "Default text label")

    fun ComposeTestRule.shows(text: String) = onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty()

    /** Scrolls the screen's list to the item showing [text] (items below the fold are not composed) and taps it. */
    fun ComposeTestRule.tapListItem(text: String) {
        onAllNodes(hasScrollAction())[0].performScrollToNode(hasText(text))
        onNodeWithText(text).performClick()
        settle()
    }

    fun ComposeTestRule.tapIfShown(text: String) {
        if (!shows(text)) return
        onAllNodesWithText(text)[0].performClick()
        settle()
    }

    /** Presses the receipt capture's shutter: it draws no text, and sits centred in the controls row, level with the auto-detection toggle. */
    fun ComposeTestRule.pressShutter() {
        val toggle = onAllNodesWithContentDescription("Auto detection on")[0].fetchSemanticsNode().boundsInRoot
        onNode(isRoot() and hasAnyDescendant(hasContentDescription("Auto detection on"))).performTouchInput { click(Offset(width / 2f, toggle.center.y)) }
    }

    /** Pulls up the sheet that the touched node lies on, as a map sheet that peeks above the bottom bar is opened further. */
    fun TouchInjectionScope.pullUp() = swipeUp(startY = centerY, endY = centerY - 200f)

    /** Lets the app run until [condition] holds, for at most about 30 seconds of app time. */
    fun ComposeTestRule.settleUntil(condition: () -> Boolean) {
        repeat(150) {
            if (condition()) return
            step()
        }
    }

    /** Start-up and screens load on real dispatchers against the stand-in: lets them finish. */
    fun ComposeTestRule.settle(rounds: Int = 60) {
        repeat(rounds) { step() }
        waitForIdle()
    }

    /** Lets the app run until [condition] holds, for at most about 30 seconds, where no compose rule runs. */
    fun idleUntil(condition: () -> Boolean) {
        repeat(150) {
            if (condition()) return
            idle()
        }
    }

    /** Runs the main looper's work for [rounds] steps of 200 ms while the app's dispatchers go on. */
    fun idle(rounds: Int = 1) = repeat(rounds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200))
        Thread.sleep(50)
    }

    private fun ComposeTestRule.step() {
        mainClock.advanceTimeBy(200)
        idle()
    }
}

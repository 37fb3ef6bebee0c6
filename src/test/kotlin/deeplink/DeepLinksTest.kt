package deeplink

import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasScrollToNodeAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.performScrollToNode
import android.content.Intent
import android.net.Uri
import androidx.test.core.app.ApplicationProvider
import app.testing.AppDriver
import app.testing.AppDriver.openApp
import app.testing.AppDriver.settleUntil
import app.testing.AppTest
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.util.ReflectionHelpers
import org.robolectric.util.ReflectionHelpers.ClassParameter

/** Each link IntentHandler routes opens its destination for a signed-in user. */
class DeepLinksTest : AppTest() {
    private val site = "https://www.store.example.com"

    @Before
    fun signIn() = AppDriver.signIn("anna@example.com")

    private fun texts() = compose.onAllNodes(SemanticsMatcher("any") { true }, useUnmergedTree = true).fetchSemanticsNodes()
        .flatMap { node -> node.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } + listOfNotNull(node.config.getOrNull(SemanticsProperties.EditableText)?.text) }
        .distinct()

    private fun shown(text: String) = texts().any { text in it }

    @Test
    fun eachLinkShowsItsDestination() {
        val links = listOf(
            "velrolio://privacy-policy" to "We keep as little as we can.",
            "velrolio://app-privacy-policy" to "Points are kept for 24 months.",
            "velrolio://operator-information" to "Example Centre GmbH.",
            "velrolio://dashboard?mode=Shopping" to "Sale items shopping title",
            // a mode the app doesn't know opens the standard dashboard
            "velrolio://dashboard?mode=shopping" to "Muster",
            "velrolio://dealhub-detail?dealId=deal-sneaker-20" to "ON SITE AND ONLINE CHANNEL",
            "velrolio://dealhub-result?tags=Food" to "Free coffee with any cake",
            "velrolio://web?url=" + Uri.encode("$site/metzingen/marken-outlet") to "Store list title",
            "$site/metzingen/angebote" to "Deals title",
            "$site/metzingen/vip-pass?code=PASS2026" to "PASS2026",
            "$site/metzingen/lageplan?type=Restaurants" to "Beanery",
        )
        for ((link, text) in links) {
            compose.openApp(link).use {
                // below the fold (the bottom bar takes its part of the height) a list composes the text once scrolled to
                compose.settleUntil { shown(text) || runCatching { compose.onAllNodes(hasScrollToNodeAction())[0].performScrollToNode(hasText(text, substring = true)) }.isSuccess }
                assertTrue("$link should show \"$text\"; shows ${texts()}", shown(text))
            }
        }
    }

    /** A link opened while the app runs (onNewIntent, past start-up) opens as a launch link does. */
    @Test
    fun aLinkIntoTheRunningAppOpensItsScreen() {
        compose.openApp().use { scenario ->
            scenario.onActivity {
                ReflectionHelpers.callInstanceMethod<Unit>(it, "onNewIntent", ClassParameter.from(Intent::class.java, Intent(Intent.ACTION_VIEW, Uri.parse("velrolio://teasers"))))
            }
            compose.settleUntil { shown("New in every store") }
            assertTrue("shows ${texts()}", shown("New in every store"))
        }
    }

    /** A message link opens a message of the inbox stand-in's seed, fetched from it when not yet stored. */
    @Test
    fun anInboxLinkOpensItsMessage() {
        compose.openApp("velrolio://inbox?id=msg-late-opening").use {
            compose.settleUntil { shown("All stores are open until 22:00 this Friday.") }
            assertTrue("shows ${texts()}", shown("All stores are open until 22:00 this Friday."))
        }
    }

    /** Own-domain pages without a screen of their own open in the browser. */
    @Test
    fun webPagesOpenInTheBrowser() {
        val links = listOf("$site/de/centre/events" to "de/centre/events")
        val application = shadowOf(ApplicationProvider.getApplicationContext<android.app.Application>())
        for ((link, page) in links) {
            compose.openApp(link).use {
                compose.settleUntil { application.peekNextStartedActivity()?.dataString?.contains(page) == true }
                val opened = generateSequence { application.nextStartedActivity }.mapNotNull { it.dataString }.toList()
                assertTrue("$link should open $page; opened $opened", opened.any { page in it })
            }
        }
    }
}

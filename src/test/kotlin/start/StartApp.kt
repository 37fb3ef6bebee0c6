package start

import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.location.Location
import android.location.LocationManager
import android.net.Uri
import android.os.Looper
import androidx.activity.ComponentActivity
import androidx.compose.ui.graphics.asAndroidBitmap
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.SemanticsNodeInteraction
import androidx.compose.ui.test.TouchInjectionScope
import androidx.compose.ui.test.captureToImage
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasScrollToNodeAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isFocused
import androidx.compose.ui.test.isRoot
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onRoot
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performImeAction
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performScrollToNode
import androidx.compose.ui.test.performTextClearance
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTouchInput
import androidx.compose.ui.test.swipeLeft
import androidx.test.core.app.ApplicationProvider
import app.testing.AppDriver.pressShutter
import app.testing.AppDriver.pullUp
import app.testing.CameraProviderStandIn
import app.testing.CameraStandIn
import app.testing.PlatformFusedLocation
import app.testing.PlayServicesStandIn
import com.google.android.gms.common.ConnectionResult
import com.velrolio.App
import com.velrolio.MainActivity
import java.io.File
import kotlin.math.abs
import java.net.HttpURLConnection
import java.net.URL
import java.time.Duration
import org.junit.BeforeClass
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import stubs.backend.BackendStub

/**
 * The start command (see README "Start"): the real App and MainActivity under Robolectric against the
 * backend stand-in. `-Dstart.args="velrolio://dealhub tap:Deals type:foo"`: a first argument with a
 * scheme opens the app with that deep link; then the steps in README "Start" (tap, type, clear, toggle, enter,
 * swipe, swipe-up, back, link, mail, browser, location, grant, deny, shutter, scan, server). The screen's text is printed after each step, with
 * the intents handed to other apps, and a PNG saved to target/start/ when the graphics allow. Run only by
 * the `start` profile, not by the test run.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(
    application = App::class,
    shadows = [
        PlatformFusedLocation::class, CameraStandIn::class, CameraProviderStandIn::class,
        PlayServicesStandIn.ShadowGoogleApiAvailability::class, PlayServicesStandIn.ShadowModuleInstall::class,
        PlayServicesStandIn.ShadowGmsBarcodeScanning::class,
    ],
    instrumentedPackages = ["androidx.camera.core", "androidx.camera.lifecycle"],
)
class StartApp {
    @get:Rule
    val compose = createEmptyComposeRule()

    private val app get() = ApplicationProvider.getApplicationContext<App>()

    /** The app's activities as Android stacks them: MainActivity first, those it started for a result above. */
    private val activities = mutableListOf<Pair<ActivityController<out Activity>, Intent?>>()
    private val top get() = activities.last().first.get()

    /** What the app handed to other apps since the last screen was printed. */
    private val handedOff = mutableListOf<String>()

    /** The last page handed to another app, for the `browser` step. */
    private var lastPage: Uri? = null

    @Test
    fun start() {
        val args = System.getProperty("start.args").orEmpty().removePrefix("\${start.args}").split(' ').filter { it.isNotBlank() }
        // the device has no Play services until a scan: step
        PlayServicesStandIn.connectionResult = ConnectionResult.SERVICE_MISSING
        val link = args.firstOrNull()?.takeIf { it.contains("://") }
        val intent = Intent(app, MainActivity::class.java)
        if (link != null) intent.setAction(Intent.ACTION_VIEW).setData(Uri.parse(link))
        activities += Robolectric.buildActivity(MainActivity::class.java, intent).setup() to null
        show(0, link ?: "start")
        args.drop(if (link != null) 1 else 0).forEachIndexed { index, step ->
            val value = step.substringAfter(':', "")
            when (step.substringBefore(':')) {
                "tap" -> tap(value.replace('_', ' '))
                "type" -> field().performTextInput(value)
                "clear" -> field().performTextClearance()
                "toggle" -> toggle(value.replace('_', ' '))
                "swipe" -> swipe(value.replace('_', ' ')) { swipeLeft() }
                "swipe-up" -> swipe(value.replace('_', ' ')) { pullUp() }
                "shutter" -> compose.pressShutter()
                "scan" -> PlayServicesStandIn.apply { connectionResult = ConnectionResult.SUCCESS; scannedCode = value }
                "enter" -> compose.onNode(hasSetTextAction() and isFocused()).performImeAction()
                "back" -> (top as ComponentActivity).onBackPressedDispatcher.onBackPressed()
                "link" -> open(value)
                "mail" -> open("velrolio://login?token=" + (backend.magicTokenFor(value) ?: error("No login link was mailed to $value")))
                "browser" -> browser()
                "location" -> locate(value)
                "grant", "deny" -> answerPermission(step == "grant")
                // the backend's side: it ends every session (the next refresh is refused), or asks for an app update
                "server" -> when (value) {
                    "end-sessions" -> backend.revokeAllTokens()
                    "update-required" -> backend.updateRequired = true
                    else -> error("Unknown server step $value (end-sessions or update-required)")
                }
                else -> error("Unknown step $step (see README \"Start\")")
            }
            show(index + 1, step)
        }
        activities.reversed().forEach { (controller, _) -> runCatching { controller.pause().stop().destroy() } }
    }

    /** Clicks the node that shows [text] (its text or content description), brought into view first. */
    private fun tap(text: String) {
        val matcher = hasText(text, substring = true) or hasContentDescription(text, substring = true)
        val exact = hasText(text) or hasContentDescription(text)
        bringIntoView(matcher)
        val nodes = compose.onAllNodes(matcher)
        val node = nodes[nodes.fetchSemanticsNodes().indexOfFirst { exact.matches(it) }.coerceAtLeast(0)]
        runCatching { node.performScrollTo() }
        node.performClick()
    }

    /** Swipes the node that shows [text]: to the left, as a list row is swiped away, or up, as a sheet is pulled up. */
    private fun swipe(text: String, gesture: TouchInjectionScope.() -> Unit) {
        val matcher = hasText(text, substring = true) or hasContentDescription(text, substring = true)
        bringIntoView(matcher)
        compose.onAllNodes(matcher)[0].performTouchInput(gesture)
    }

    /** The focused text field, else the first one: where `type:` and `clear` go. */
    private fun field(): SemanticsNodeInteraction {
        val fields = compose.onAllNodes(hasSetTextAction())
        return fields[fields.fetchSemanticsNodes().indexOfFirst { it.config.getOrNull(SemanticsProperties.Focused) == true }.coerceAtLeast(0)]
    }

    /** Clicks the switch or checkbox in the row that shows [text]: the one level with its label. */
    private fun toggle(text: String) {
        bringIntoView(hasText(text, substring = true))
        val label = compose.onAllNodes(hasText(text, substring = true), useUnmergedTree = true).fetchSemanticsNodes().firstOrNull()
            ?: error("No row shows $text")
        val switches = compose.onAllNodes(SemanticsMatcher.keyIsDefined(SemanticsProperties.ToggleableState), useUnmergedTree = true)
        val switch = switches.fetchSemanticsNodes().withIndex().minByOrNull { abs(it.value.boundsInRoot.center.y - label.boundsInRoot.center.y) }
            ?: error("No switch beside $text")
        switches[switch.index].performClick()
    }

    /** Scrolls each scrolling container until a node that [matcher] matches is composed, where none shows yet. */
    private fun bringIntoView(matcher: SemanticsMatcher) {
        if (compose.onAllNodes(matcher).fetchSemanticsNodes().isNotEmpty()) return
        val containers = compose.onAllNodes(hasScrollToNodeAction())
        containers.fetchSemanticsNodes().indices.forEach { runCatching { containers[it].performScrollToNode(matcher) } }
    }

    /** A link opened into the running app: Android hands it to the singleTask MainActivity's onNewIntent. */
    private fun open(link: String) {
        println("(opening $link)")
        activities.first().first.newIntent(Intent(Intent.ACTION_VIEW, Uri.parse(link)))
    }

    /** The browser's part: prints the last page; the stand-in's SSO page redirects back into the app. */
    private fun browser() {
        val page = lastPage ?: error("No page was handed to a browser")
        println("(browser shows $page)")
        if (!page.toString().startsWith(backend.baseUrl)) return
        val connection = URL(page.toString()).openConnection() as HttpURLConnection
        connection.instanceFollowRedirects = false
        val redirect = connection.getHeaderField("Location")
        connection.disconnect()
        if (redirect != null && !redirect.startsWith("http")) open(redirect) else println("(page answered ${connection.responseCode})")
    }

    /** Puts the device at LAT,LNG with its location switched on. */
    private fun locate(value: String) {
        val (lat, lng) = value.split(',').map { it.toDouble() }
        val manager = shadowOf(app.getSystemService(LocationManager::class.java))
        manager.setLocationEnabled(true)
        manager.setProviderEnabled(LocationManager.GPS_PROVIDER, true)
        manager.simulateLocation(Location(LocationManager.GPS_PROVIDER).apply {
            latitude = lat
            longitude = lng
            accuracy = 5f
            time = System.currentTimeMillis()
        })
    }

    /** Answers the last permission request that the top activity made, as the system dialog does. */
    private fun answerPermission(grant: Boolean) {
        val request = shadowOf(top).lastRequestedPermission ?: error("The app asked for no permission")
        val permissions = request.requestedPermissions
        if (grant) shadowOf(app).grantPermissions(*permissions) else shadowOf(app).denyPermissions(*permissions)
        val result = if (grant) PackageManager.PERMISSION_GRANTED else PackageManager.PERMISSION_DENIED
        top.onRequestPermissionsResult(request.requestCode, permissions, IntArray(permissions.size) { result })
    }

    /**
     * What the app started: its own activities run (their result goes back when they finish); a link of its
     * own goes to MainActivity; anything else (a web page too) is handed to another app and printed. True when the app got work.
     */
    private fun handOff(): Boolean {
        var worked = false
        activities.lastOrNull()?.takeIf { activities.size > 1 && it.first.get().isFinishing }?.let { (controller, request) ->
            activities.removeAt(activities.lastIndex)
            val finished = shadowOf(controller.get())
            runCatching { shadowOf(top).receiveResult(request, finished.resultCode, finished.resultIntent) }
            controller.pause().stop().destroy()
            worked = true
        }
        // back on the app's first screen closes it, as on a device; the next steps find it opened again from the launcher
        activities.singleOrNull()?.takeIf { it.first.get().isFinishing }?.let { (controller, _) ->
            controller.pause().stop().destroy()
            handedOff += "(the app closed; opened again from the launcher)"
            activities[0] = Robolectric.buildActivity(MainActivity::class.java, Intent(app, MainActivity::class.java)).setup() to null
            worked = true
        }
        while (true) {
            val started = shadowOf(app).nextStartedActivity ?: break
            // a web page goes to the browser, though the manifest's own-domain filter matches it too
            val web = started.data?.scheme?.startsWith("http") == true
            val target = started.component?.className
                ?: app.packageManager.resolveActivity(started, 0)?.activityInfo?.takeIf { it.packageName == app.packageName && !web }?.name
            when {
                // the system's permission dialog: answered by the grant and deny steps
                started.action == PackageManager.ACTION_REQUEST_PERMISSIONS -> continue
                target == MainActivity::class.java.name -> started.data?.let { open(it.toString()) }
                target != null -> {
                    @Suppress("UNCHECKED_CAST")
                    val type = Class.forName(target) as Class<out Activity>
                    val controller = Robolectric.buildActivity(type, started).create()
                    // the orientation that its manifest entry asks for, as Android applies it
                    controller.get().requestedOrientation = app.packageManager.getActivityInfo(controller.get().componentName, 0).screenOrientation
                    activities += controller.start().postCreate(null).resume().visible() to started
                }
                else -> {
                    handedOff += "(handed to another app: ${started.action ?: ""} ${started.data ?: ""})"
                    if (web) lastPage = started.data
                    continue
                }
            }
            worked = true
        }
        return worked
    }

    private fun settle() {
        // Start-up runs on real dispatchers against the backend: let it settle before reading.
        repeat(100) {
            compose.mainClock.advanceTimeBy(200)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200))
            Thread.sleep(100)
        }
        compose.waitForIdle()
    }

    private fun show(index: Int, step: String) {
        settle()
        while (handOff()) settle()
        println("=== $index: $step")
        compose.onAllNodes(isRoot(), useUnmergedTree = true).fetchSemanticsNodes().forEach { printTexts(it) }
        handedOff.forEach(::println)
        handedOff.clear()
        runCatching {
            val file = File("target/start/step$index.png").apply { parentFile.mkdirs() }
            file.outputStream().use { compose.onRoot().captureToImage().asAndroidBitmap().compress(Bitmap.CompressFormat.PNG, 100, it) }
            println("(screenshot: ${file.absolutePath})")
        }.onFailure { println("(no screenshot: ${it.message})") }
    }

    private fun printTexts(node: SemanticsNode) {
        node.config.getOrNull(SemanticsProperties.Text)?.forEach { println(it.text) }
        node.config.getOrNull(SemanticsProperties.EditableText)?.let { println("[${it.text}]") }
        node.config.getOrNull(SemanticsProperties.ContentDescription)?.forEach { println("($it)") }
        node.config.getOrNull(SemanticsProperties.ToggleableState)?.let { println("[$it]") }
        node.children.forEach { printTexts(it) }
    }

    companion object {
        private lateinit var backend: BackendStub

        @BeforeClass
        @JvmStatic
        fun startBackend() {
            // Before the App starts Koin, so the HTTP client reads the stand-in's address.
            backend = BackendStub.start()
            System.setProperty("app.baseUrl", backend.baseUrl)
        }
    }
}

package start

import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import androidx.compose.ui.graphics.asAndroidBitmap
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.test.captureToImage
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.isRoot
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onRoot
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import android.os.Looper
import com.velrolio.App
import com.velrolio.MainActivity
import java.time.Duration
import org.junit.BeforeClass
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import stubs.backend.BackendStub
import java.io.File

/**
 * The start command (see README "Start"): the real App and MainActivity under Robolectric against the
 * backend stand-in. `-Dstart.args="velrolio://dealhub tap:Deals type:foo"`: a first argument with a
 * scheme opens the app with that deep link; `tap:TEXT` clicks the node showing TEXT; `type:TEXT` types
 * into the first text field. The screen's text is printed after each step, and a PNG saved to
 * target/start/ when the graphics allow. Run only by the `start` profile, not by the test run.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(application = App::class)
class StartApp {
    @get:Rule
    val compose = createEmptyComposeRule()

    @Test
    fun start() {
        val args = System.getProperty("start.args").orEmpty().removePrefix("\${start.args}").split(' ').filter { it.isNotBlank() }
        val link = args.firstOrNull()?.takeIf { it.contains("://") }
        val intent = Intent(ApplicationProvider.getApplicationContext(), MainActivity::class.java)
        if (link != null) intent.setAction(Intent.ACTION_VIEW).setData(Uri.parse(link))
        ActivityScenario.launch<MainActivity>(intent).use {
            show(0, link ?: "start")
            args.drop(if (link != null) 1 else 0).forEachIndexed { index, step ->
                when {
                    step.startsWith("tap:") -> compose.onNodeWithText(step.removePrefix("tap:"), substring = true).performClick()
                    step.startsWith("type:") -> compose.onNode(hasSetTextAction()).performTextInput(step.removePrefix("type:"))
                    else -> error("Unknown step $step (use tap:TEXT or type:TEXT)")
                }
                show(index + 1, step)
            }
        }
    }

    private fun show(index: Int, step: String) {
        // Start-up runs on real dispatchers against the backend: let it settle before reading.
        repeat(100) {
            compose.mainClock.advanceTimeBy(200)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200))
            Thread.sleep(100)
        }
        compose.waitForIdle()
        println("=== $index: $step")
        compose.onAllNodes(isRoot(), useUnmergedTree = true).fetchSemanticsNodes().forEach { printTexts(it) }
        runCatching {
            val file = File("target/start/step$index.png").apply { parentFile.mkdirs() }
            file.outputStream().use { compose.onRoot().captureToImage().asAndroidBitmap().compress(Bitmap.CompressFormat.PNG, 100, it) }
            println("(screenshot: ${file.absolutePath})")
        }.onFailure { println("(no screenshot: ${it.message})") }
    }

    private fun printTexts(node: SemanticsNode) {
        node.config.getOrNull(SemanticsProperties.Text)?.forEach { println(it.text) }
        node.config.getOrNull(SemanticsProperties.EditableText)?.let { println("[${it.text}]") }
        node.children.forEach { printTexts(it) }
    }

    companion object {
        @BeforeClass
        @JvmStatic
        fun startBackend() {
            // Before the App starts Koin, so the HTTP client reads the stand-in's address.
            System.setProperty("app.baseUrl", BackendStub.start().baseUrl)
        }
    }
}

/*
 * Renders HeaderContent under Robolectric with a header that reads LegalPage.Imprint's string
 * resource, then checks that its text is on screen.
 */
package build

import androidx.compose.material3.Text
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.assertIsDisplayed
import app.compose.support.HeaderContent
import club.fenritix.LegalPage
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The build chain end to end: aapt2's resources and R, the project's Kotlin, Compose under Robolectric. */
@RunWith(RobolectricTestRunner::class)
class BuildChainTest {
    @get:Rule
    val rule = createComposeRule()

    @Test
    fun projectComposableShowsProjectString() {
        rule.setContent {
            HeaderContent(
                header = { Text(stringResource(LegalPage.Imprint.textResId)) },
                content = { Text("below") },
            )
        }
        // This passes only if the resource behind Imprint's textResId resolves to the text
        // "Imprint".
        rule.onNodeWithText("Imprint").assertIsDisplayed()
    }
}

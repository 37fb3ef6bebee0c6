/*
 * Drives the app UI through registration for e-mails the backend doesn't know. A sign-in request
 * makes the backend issue a magic token, and the test opens its login deep link. It then fills the
 * salutation, name and country steps and a test-specific birthday step, and finally reads the
 * created user back from the backend.
 */
package app.birthday

import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import app.navigation5.AppNavigator
import app.testing.AppDriver.backend
import app.testing.AppDriver.openApp
import app.testing.AppDriver.settle
import app.testing.AppDriver.settleUntil
import app.testing.AppDriver.shows
import app.testing.AppTest
import app.user.usecase.SignInBase
import kotlinx.coroutines.flow.last
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.koin.mp.KoinPlatform

/** A magic link for an e-mail the backend doesn't know leads through the registration steps to a new account. */
class RegistrationFlowTest : AppTest() {
    /** Opens the magic link of a new e-mail and fills salutation, name and country up to the birthday step. */
    private fun registerUntilBirthday(email: String, block: () -> Unit) {
        compose.openApp().use { scenario ->
            val koin = KoinPlatform.getKoin()
            // Waiting for the flow's last emission makes sure the request has completed before the
            // token is looked up.
            runBlocking { koin.get<SignInBase>().apply { this.email = email }.observe().last() }
            val token = backend.magicTokenFor(email)!!
            // Navigation runs on the activity's thread inside onActivity.
            scenario.onActivity { koin.get<AppNavigator>().navigateUri("velrolio://login?token=$token") }
            compose.settleUntil { compose.shows("Salutation mrs") }
            compose.onNodeWithText("Salutation mrs").performClick()
            compose.onNodeWithText("Button continue").performClick()
            compose.settle(10)
            // Text fields are taken in screen order: first name, then last name.
            compose.onAllNodes(hasSetTextAction())[0].performTextInput("Nora")
            compose.onAllNodes(hasSetTextAction())[1].performTextInput("Lind")
            compose.onNodeWithText("Next action").performClick()
            compose.settle(10)
            compose.onNodeWithText("Your country").performClick()
            compose.settle(5)
            compose.onNodeWithText("Germany").performClick()
            compose.onNodeWithText("Next action").performClick()
            compose.settle(10)
            // The caller's block runs on the birthday step: it either types digits or leaves the
            // field empty.
            block()
            compose.onNodeWithText("Birthday continue").performClick()
            // Waits until the backend holds the new user, so the tests can read it at once.
            compose.settleUntil { backend.user(email) != null }
        }
    }

    @Test
    fun aNewEmailsMagicLinkRegistersTheEnteredProfile() {
        registerUntilBirthday("nora@example.com") { compose.onNode(hasSetTextAction()).performTextInput("01031990") }
        val user = backend.user("nora@example.com")!!
        // The DDMMYYYY digits 01031990 arrive as 1990-03-01; take(10) keeps only the date part of
        // the stored value.
        assertEquals(listOf("Nora", "Lind", "1990-03-01"), listOf(user.firstName, user.lastName, user.birthdate?.take(10)))
    }

    @Test
    fun theBirthdayMayBeSkipped() {
        registerUntilBirthday("olaf@example.com") {}
        val user = backend.user("olaf@example.com")!!
        assertEquals(listOf("Nora", "Lind", null), listOf(user.firstName, user.lastName, user.birthdate))
    }
}

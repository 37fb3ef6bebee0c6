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
    @Test
    fun aNewEmailsMagicLinkRegistersTheEnteredProfile() {
        compose.openApp().use { scenario ->
            val koin = KoinPlatform.getKoin()
            runBlocking { koin.get<SignInBase>().apply { email = "nora@example.com" }.observe().last() }
            val token = backend.magicTokenFor("nora@example.com")!!
            scenario.onActivity { koin.get<AppNavigator>().navigateUri("velrolio://login?token=$token") }
            compose.settleUntil { compose.shows("Salutation mrs") }
            compose.onNodeWithText("Salutation mrs").performClick()
            compose.onNodeWithText("Button continue").performClick()
            compose.settle(10)
            compose.onAllNodes(hasSetTextAction())[0].performTextInput("Nora")
            compose.onAllNodes(hasSetTextAction())[1].performTextInput("Lind")
            compose.onNodeWithText("Next action").performClick()
            compose.settle(10)
            compose.onNodeWithText("Your country").performClick()
            compose.settle(5)
            compose.onNodeWithText("Germany").performClick()
            compose.onNodeWithText("Next action").performClick()
            compose.settle(10)
            compose.onNode(hasSetTextAction()).performTextInput("01031990")
            compose.onNodeWithText("Birthday continue").performClick()
            compose.settleUntil { backend.user("nora@example.com") != null }
            val user = backend.user("nora@example.com")!!
            assertEquals(listOf("Nora", "Lind", "1990-03-01"), listOf(user.firstName, user.lastName, user.birthdate?.take(10)))
        }
    }
}

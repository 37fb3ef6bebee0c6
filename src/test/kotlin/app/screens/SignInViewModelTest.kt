/*
 * Tests the sign-in form's email validation on a subclass of SignInViewModel whose side effects
 * are recorded: requested login links go into a list and provider events into FakeTracker. Each
 * case commits an email and then submits it, the order the form itself follows.
 */
package app.screens

import analytics.event.EventItemPresented
import app.analytics.login.UserLoginEvent.UserLoginOrigin
import app.analytics4.EventParameter
import app.analytics4.TrackingEvent
import app.core.ui.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import tracking.Screen
import tracking.Tracker

class SignInViewModelTest {

    /**
     * Keeps only provider events; every other tracking call is ignored.
     */
    private class FakeTracker : Tracker {
        val events = mutableListOf<TrackingEvent>()
        override fun trackEvent(event: EventItemPresented) {}
        override fun trackProviderEvent(event: TrackingEvent) { events += event }
        override fun startSession() {}
        override fun endSession() {}
        override fun trackScreen(screen: Screen) {}
        override fun setUserId(id: String) {}
        override fun setUserProperty(userProperty: EventParameter) {}
    }

    /**
     * launchSource is the origin whose value decides whether the field starts focused.
     */
    private class TestSignInViewModel(override val launchSource: UserLoginOrigin) : SignInViewModel() {
        val requested = mutableListOf<String>()
        override val analytics = FakeTracker()
        override fun navigateBack() {}
        override fun requestLoginLink(email: String) { requested += email }
    }

    /**
     * Each call builds a new view model, so no error or event count carries over between
     * addresses.
     */
    private fun submit(email: String, origin: UserLoginOrigin = UserLoginOrigin.Club) =
        TestSignInViewModel(origin).apply {
            onIntent(SignInViewModel.SignInIntent.CommitEmail(email))
            onIntent(SignInViewModel.SignInIntent.SubmitForm)
        }

    @Test
    fun `empty and malformed addresses are refused with the invalid-email message`() {
        // The list covers an empty string, whitespace only, a missing domain or name, a domain
        // without a dot or starting with one, a punycode domain and an inner space; each must be
        // refused.
        for (email in listOf("", "   ", "anna", "anna@", "anna@example", "@example.com", "anna@.example.com", "anna@xn--bcher.de", "an na@example.com")) {
            val vm = submit(email)
            assertTrue(email, vm.requested.isEmpty())
            assertEquals(email, R.string.authorize_form_invalidEmail, vm.currentState.errorResId)
            // Every refused submit records exactly one provider event.
            assertEquals(1, vm.analytics.events.size)
        }
    }

    @Test
    fun `a valid address is sent trimmed and a later valid submit clears the error`() {
        // Submitting "bad" first sets the error, so the checks below show that a valid submit
        // clears it.
        val vm = submit("bad")
        vm.onIntent(SignInViewModel.SignInIntent.CommitEmail("  anna.b+x@example.com "))
        vm.onIntent(SignInViewModel.SignInIntent.SubmitForm)
        // Only the trimmed address is requested.
        assertEquals(listOf("anna.b+x@example.com"), vm.requested)
        assertNull(vm.currentState.errorResId)
        // The field keeps the text as typed; trimming applies only to the request.
        assertEquals("  anna.b+x@example.com ", vm.currentState.email)
    }

    @Test
    fun `the field is focused unless the sign-in comes from start-up`() {
        // The sign-in shown at start-up leaves the field unfocused, while one from the dashboard
        // focuses it.
        assertFalse(TestSignInViewModel(UserLoginOrigin.StartUp).currentState.focusTextField)
        assertTrue(TestSignInViewModel(UserLoginOrigin.Dashboard).currentState.focusTextField)
    }
}

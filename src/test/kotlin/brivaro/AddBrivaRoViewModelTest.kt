/*
 * Builds AddBrivaRoViewModel with a real use case and repository that talk to the test backend,
 * plus an AppNavigator made by a reflective recorder that writes each call into navigations.
 * submit sends the commit and submit intents, then runs the main looper every 20 ms until the
 * state leaves Loading, a navigation is recorded or ten seconds pass. The single test submits four
 * codes in turn against one backend and one navigations list, so only the last, accepted code may
 * add a navigation.
 */
package brivaro

import android.os.Looper
import androidx.compose.ui.text.input.TextFieldValue
import androidx.lifecycle.SavedStateHandle
import app.brivaro.redeem.RedeemAndGetBrivaRoUseCase
import app.brivaro.repository.BrivaRoRepository
import app.core.ui.DispatcherProvider
import app.core.ui.LoadState
import app.http.APP_TOKEN
import app.http.TestBackend
import app.navigation5.AppNavigator
import app.strings.Strings
import brivaro.AddBrivaRoViewModel.ViewIntent
import java.lang.reflect.Proxy
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import app.testing.MemoryKeyValueStore
import app.testing.RecordingEventTracker

/** Submitting a promo code on the add-pass screen, against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
class AddBrivaRoViewModelTest {
    private lateinit var env: TestBackend
    /**
     * Shared by every submit within a test; the final check expects exactly one entry in total.
     */
    private val navigations = mutableListOf<String>()

    /** Records every navigator call as "property.method(args)". */
    private fun <T> recorder(type: Class<T>, prefix: String = ""): T = type.cast(
        Proxy.newProxyInstance(type.classLoader, arrayOf(type)) { _, method, args ->
            when {
                // Object methods are answered without recording anything: hashCode gives 0 and
                // equals gives true.
                method.declaringClass == Any::class.java -> if (method.name == "hashCode") 0 else method.name == "equals"
                // A getter with no arguments that returns an interface gives a nested recorder.
                // Its prefix is the getter name without get and with a lower-case first letter, so
                // getBrivaRo gives "brivaRo.". Any other call is recorded as prefix, method name
                // and argument list, for example brivaRo.navigateToAddBrivaRoSuccessScreen[...].
                method.returnType.isInterface && args.isNullOrEmpty() ->
                    recorder(method.returnType, method.name.removePrefix("get").replaceFirstChar { it.lowercase() } + ".")
                else -> { navigations += prefix + method.name + args.orEmpty().toList(); null }
            }
        }
    )

    private val tracker = RecordingEventTracker()
    private val store = MemoryKeyValueStore()

    @Before
    fun start() {
        env = TestBackend().start()
        env.signIn("anna@example.com")
    }

    @After
    fun stop() = env.stop()

    private fun submit(code: String): AddBrivaRoViewModel {
        val useCase = RedeemAndGetBrivaRoUseCase(BrivaRoRepository(env.client, APP_TOKEN, env.baseUrl), store, tracker)
        val viewModel = AddBrivaRoViewModel(SavedStateHandle(), recorder(AppNavigator::class.java), useCase,
            DispatcherProvider.DefaultDispatcherProvider, tracker)
        // The code is committed into the view state before the submit intent is sent.
        viewModel.sendViewIntent(ViewIntent.CommitPromoCode(TextFieldValue(code)))
        viewModel.sendViewIntent(ViewIntent.SubmitPromoCode)
        // The loop stops on any state other than Loading, on a recorded navigation, or at the
        // deadline. A timeout does not fail the test here; the assertions after submit see
        // whatever state was reached.
        val deadline = System.currentTimeMillis() + 10_000
        while (viewModel.currentState.state == LoadState.Loading && navigations.isEmpty() && System.currentTimeMillis() < deadline) {
            // Runs pending main-looper work, so results posted to the main thread reach the view
            // model's state.
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        return viewModel
    }

    @Test
    fun blankUnknownAndExpiredCodesShowTheirErrorsAndAValidCodeOpensTheSuccessScreen() {
        val blank = submit("   ").currentState
        assertEquals(Strings.promoCodeEmpty, blank.errorResId)
        // A blank code shows the empty-code error without any PATCH reaching the backend.
        assertTrue(env.backend.requestsTo("/user/brivaRo", "PATCH").isEmpty())

        // A code the backend does not know is one of the known redeem errors: shown inline, no dialog.
        val unknown = submit("NOPE").currentState
        assertEquals(Strings.promoCodeNotFound, unknown.errorResId)
        assertNull(unknown.dialogErrorResId)

        // PromoCodeExpired is not a known redeem error: only the generic dialog.
        val expired = submit("PASSOLD").currentState
        assertNull(expired.errorResId)
        assertEquals(Strings.genericError, expired.dialogErrorResId)

        // Sent with surrounding spaces and in lower case, the code still leads to the success
        // screen.
        submit(" pass2026 ")
        assertEquals(1, navigations.size)
        // The first recorded argument is the pass title and the last two are PopCurrent and false;
        // the arguments in between are not checked.
        assertTrue(navigations.single(), navigations.single().startsWith("brivaRo.navigateToAddBrivaRoSuccessScreen[Spring shopping pass, "))
        assertTrue(navigations.single(), navigations.single().endsWith(", PopCurrent, false]"))
    }
}

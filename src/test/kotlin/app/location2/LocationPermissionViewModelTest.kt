/*
 * Runs LocationPermissionViewModel with the real get and set use cases over an in-memory settings
 * repository. The result it sends back is captured by a proxy AppNavigator. choose builds a new
 * view model, sends one intent and idles Robolectric's main looper until a result arrives or five
 * seconds pass. Each test checks both the answer returned to the previous screen and the consent
 * stored in the repository.
 */
package app.location2

import account.UserSettingsRepository
import android.os.Looper
import androidx.lifecycle.SavedStateHandle
import androidx.test.core.app.ApplicationProvider
import app.core.AppContext
import app.core.ui.DispatcherProvider
import app.navigation5.AppNavigator
import app.testing.RecordingEventTracker
import app.testing.RecordingPush
import app.user.model.StoreUserSettings
import app.user.usecase.GetUserSettingsUseCase
import app.user.usecase.SetUserSettingsUseCase
import kotlinx.coroutines.Dispatchers
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.lang.reflect.Proxy

/** The location consent screen's choices are stored and answered to the previous screen. */
@RunWith(RobolectricTestRunner::class)
class LocationPermissionViewModelTest {

    /**
     * Main stays the Android main dispatcher, which choose drives through the looper. Unconfined
     * runs default and IO work at once on the calling thread.
     */
    private val dispatchers = object : DispatcherProvider {
        override val mainDispatcher = Dispatchers.Main
        override val defaultDispatcher = Dispatchers.Unconfined
        override val ioDispatcher = Dispatchers.Unconfined
    }

    /** Stored settings; the consent starts undefined. */
    private var stored = StoreUserSettings(true, "Undefined", "Undefined", null, "Undefined", null, true)
    private val repository = object : UserSettingsRepository {
        override suspend fun getUserSettings() = stored
        override suspend fun updateUserSettings(userSettings: StoreUserSettings) { stored = userSettings }
    }

    /** Records the results the view model sends back; any other navigator call is not expected here. */
    private val results = mutableListOf<Pair<String, Any>>()
    /**
     * A dynamic proxy implements all of AppNavigator. Only navigateBackWithResult passes the check
     * and records its key and value; any other method throws.
     */
    private val navigator = Proxy.newProxyInstance(AppNavigator::class.java.classLoader, arrayOf(AppNavigator::class.java)) { _, method, args ->
        check(method.name == "navigateBackWithResult") { "unexpected ${method.name}" }
        results += args[0] as String to args[1]
        null
    } as AppNavigator

    private fun choose(intent: LocationPermissionViewModel.Intent): Pair<String, Any> {
        // The application context is set globally before the view model is built.
        AppContext.setAppContext(ApplicationProvider.getApplicationContext())
        val viewModel = LocationPermissionViewModel(
            SavedStateHandle(), navigator, dispatchers,
            GetUserSettingsUseCase(repository), SetUserSettingsUseCase(repository, RecordingEventTracker(), RecordingPush()),
        )
        viewModel.handleIntent(intent)
        val deadline = System.currentTimeMillis() + 5_000
        // Work sent to Main runs only when the looper is idled, so the loop pumps it in 20 ms
        // steps. The deadline ends the wait after five seconds.
        while (results.isEmpty() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        // single fails if the view model answered zero times or more than once.
        return results.single()
    }

    @Test
    fun denyingStoresTheDenialAndAnswersFalse() {
        assertEquals(LocationPermissionViewModel.KEY_LOCATION_PERMISSION to false, choose(LocationPermissionViewModel.Intent.RejectLocationPermission))
        assertEquals("Denied", stored.locationUsageConsent)
    }

    @Test
    fun allowingStoresTheGrantAndAnswersTrue() {
        assertEquals(LocationPermissionViewModel.KEY_LOCATION_PERMISSION to true, choose(LocationPermissionViewModel.Intent.AcceptLocationPermission))
        assertEquals("Granted", stored.locationUsageConsent)
    }
}

/*
 * Builds the POI detail view model by hand, with real repositories talking to a local test backend
 * and recording proxies for navigation, location and tracking. It then checks that a like from an
 * anonymous user only opens sign-in. Each call on any proxy appends its method name to the shared
 * calls list, and the test reads that list to see what the view model did. start must run before
 * viewModel, because the repositories take env's client, auth and base URL.
 */
package app.poi

import android.os.Looper
import app.account.User
import app.core.Resource
import app.core.ui.DispatcherProvider
import app.core.ui.LoadState
import app.database.Database
import app.database.SqlDatabase
import app.database.createDriver
import app.deals.repository.DealRepository
import app.di.ConfigKey
import app.draleno.DraleNoClient
import app.draleno.PoiRepository
import app.filteritems.repository.FilterItemRepository
import app.http.APP_TOKEN
import app.http.TestBackend
import app.location2.LocationProvider
import app.memorise.MemoriseEntityUseCase
import app.navigation.routes.PoiDetailRoute
import app.navigation5.AppNavigator
import app.navigation5.SignInNavigator
import app.sync.EntitySyncStore
import app.testing.MemoryKeyValueStore
import app.tracking.model2.Origin
import app.user.usecase.CurrentUserUseCase
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.flow.flowOf
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.loadKoinModules
import org.koin.core.qualifier.named
import org.koin.dsl.module
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import poi.usecase.LikePoiUseCase
import poi.usecase.PoiDetailUseCase
import tracking.Tracker
import java.lang.reflect.Proxy
import kotlin.time.Clock

/** Liking a POI from its detail while signed out asks for sign-in and neither tracks nor likes. */
@RunWith(RobolectricTestRunner::class)
class PoiDetailScreenViewModelTest {
    private lateinit var env: TestBackend
    /**
     * All proxies of one test share this list, so calls can be told apart only by method name.
     */
    private val calls = mutableListOf<String>()

    /**
     * A JDK dynamic proxy, so T must be an interface. Each call records the method name and
     * returns whatever answer gives for that name, null by default. A method with a primitive
     * return type therefore needs a non-null answer.
     */
    private inline fun <reified T : Any> recording(crossinline answer: (String) -> Any? = { null }): T =
        Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { _, method, _ ->
            calls += method.name
            // answer sees only the method name, never the arguments, so overloads get the same
            // result.
            answer(method.name)
        } as T

    @Before
    fun start() {
        env = TestBackend().start()
        // loadKoinModules adds these definitions to the Koin context that is already running,
        // rather than starting a new one.
        loadKoinModules(module {
            single<Clock> { Clock.System }
            // factory yields the tag anew on each lookup; "en-GB" is the language the code under
            // test gets.
            factory(named(ConfigKey.LanguageKey)) { "en-GB" }
        })
    }

    @After
    fun stop() = env.stop()

    /**
     * Emits a single Success holding an account in the given state, with every other User field
     * null. Both setters are ignored.
     */
    private fun user(state: User.AccountState) = object : CurrentUserUseCase() {
        override fun observe() = flowOf<Resource<User>>(Resource.Success(User("acc-anna", state, null, null, null, null, null, null)))
        override fun setIncludeDetails(value: Boolean) = Unit
        override fun setForceRefresh(value: Boolean) = Unit
    }

    private fun viewModel(state: User.AccountState): PoiDetailScreenViewModel {
        val signIn = recording<SignInNavigator>()
        // Only getSignIn is answered, with the sign-in recorder. A navigation to sign-in therefore
        // shows up in calls under the recorder's method name, and every other navigator call
        // returns null.
        val navigator = recording<AppNavigator> { if (it == "getSignIn") signIn else null }
        // Under Robolectric, Dispatchers.Main runs on the main looper, which waitFor drives by
        // idling it. The IO dispatcher uses real threads, which need wall-clock time.
        val dispatchers = object : DispatcherProvider {
            override val mainDispatcher = Dispatchers.Main
            override val defaultDispatcher = Dispatchers.IO
            override val ioDispatcher = Dispatchers.IO
        }
        return PoiDetailScreenViewModel(
            PoiDetailRoute(poiId = "poi-beanery").toSavedState(),
            navigator,
            PoiDetailUseCase(
                PoiRepository(env.auth, env.client, env.baseUrl),
                DealRepository(env.client, APP_TOKEN, env.baseUrl, SqlDatabase(createDriver())),
                FilterItemRepository(env.client, env.baseUrl),
                app.brands.repository.BrandRepository(env.client, env.baseUrl),
                MemoryKeyValueStore(),
            ),
            LikePoiUseCase(DraleNoClient(env.client, env.baseUrl)),
            user(state),
            MemoriseEntityUseCase(EntitySyncStore(Database(createDriver())), Clock.System),
            recording<LocationProvider> { if (it == "getLocationUpdates") emptyFlow<Any>() else null },
            dispatchers,
            recording<Tracker>(),
        )
    }

    /**
     * Polls for up to 10 seconds. It idles the Robolectric main looper so work on Dispatchers.Main
     * runs, and sleeps 20 ms so IO threads progress.
     */
    private fun waitFor(condition: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 10_000
        while (!condition() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        // The final check after the loop is what fails the test on a timeout.
        assertTrue(condition())
    }

    @Test
    fun signedOutLikeAsksForSignInAndChangesNothing() {
        val vm = viewModel(User.AccountState.Anonymous)
        // Waiting for Success first makes the like act on a loaded POI, not on a screen still
        // loading.
        waitFor { vm.currentState.state == LoadState.Success }
        vm.sendViewIntent(PoiDetailScreenViewModel.ViewIntent.LikePoi(null, Origin.Poi))
        waitFor { "navigateToSignInScreen" in calls }
        // The backend's user record still holds no likes, so nothing reached the like endpoint.
        assertTrue(env.backend.user("anna@example.com")!!.likes.isEmpty())
        // No trackProviderEvent name in calls means the Tracker proxy received no provider event.
        assertTrue("trackProviderEvent" !in calls)
    }
}

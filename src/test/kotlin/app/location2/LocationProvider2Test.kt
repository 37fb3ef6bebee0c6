/*
 * Tests LocationProvider2 under Robolectric, with the App application and the
 * PlatformFusedLocation shadow, feeding GPS fixes through ShadowLocationManager. The provider runs
 * in a TestScope whose virtual clock is moved past the 5 s permission check. Location callbacks
 * arrive on the main looper, so each step idles the looper and then runs the scope's pending
 * tasks. A collector in the scope's background scope plays the screen that keeps updates flowing.
 * The tests check which fixes reached it and whether GeoDistance still holds an origin.
 */
package app.location2

import android.Manifest
import android.app.Application
import android.location.Location
import android.location.LocationManager
import android.os.Looper
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.test.core.app.ApplicationProvider
import app.core.Resource
import app.geo.GeoDistance
import app.location.BaseUseCase
import app.testing.PlatformFusedLocation
import com.velrolio.App
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.test.TestScope
import kotlinx.coroutines.test.advanceTimeBy
import kotlinx.coroutines.test.runCurrent
import org.junit.After
import org.junit.Before
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.koin.core.context.stopKoin
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLocationManager
import tracking.Tracker
import java.lang.reflect.Proxy

/** The device location while the app is resumed and a screen collects it, with the permission polled every 5 s. */
@RunWith(RobolectricTestRunner::class)
@Config(application = App::class, shadows = [PlatformFusedLocation::class])
class LocationProvider2Test {
    /**
     * The provider needs a BaseUseCase. This one emits nothing and ignores on-site changes, which
     * these tests do not look at.
     */
    private val onSite = object : BaseUseCase() {
        override fun observe() = emptyFlow<Resource<Unit>>()
        override fun setOnSite(isOnSite: Boolean) = Unit
    }
    /**
     * A Tracker whose every method does nothing and returns null.
     */
    private val tracker = Proxy.newProxyInstance(Tracker::class.java.classLoader, arrayOf(Tracker::class.java)) { _, _, _ -> null } as Tracker

    private val permissions = arrayOf(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
    /**
     * Virtual time lets advanceTimeBy pass the 5 s permission check without real waiting.
     */
    private val scope = TestScope()
    private val received = mutableListOf<Location>()
    private lateinit var app: Application
    private lateinit var locationManager: ShadowLocationManager

    @Before
    fun locationOn() {
        app = ApplicationProvider.getApplicationContext()
        locationManager = shadowOf(app.getSystemService(LocationManager::class.java))
        // Location and the GPS provider are on before every test, so only the permission decides
        // whether fixes arrive.
        locationManager.setLocationEnabled(true)
        locationManager.setProviderEnabled(LocationManager.GPS_PROVIDER, true)
    }

    /**
     * Stops the Koin context left running after each test.
     */
    @After
    fun stopApp() = stopKoin()

    /** A provider whose location a screen collects. */
    private fun collectedProvider(): LocationProvider2 {
        val provider = LocationProvider2(app, scope, onSite, tracker)
        // Collection in backgroundScope is cancelled when the test scope ends, so the endless flow
        // does not hold the test open. runCurrent starts the collector before any fix is sent.
        scope.backgroundScope.launch { provider.getLocationUpdates().collect { received += it } }
        scope.runCurrent()
        return provider
    }

    private fun receiveFix() {
        locationManager.simulateLocation(Location(LocationManager.GPS_PROVIDER).apply {
            latitude = 48.5354
            longitude = 9.2815
            time = System.currentTimeMillis()
        })
        // The shadow delivers the fix through the main looper, and the provider passes it on
        // inside the test scope, so both are run.
        shadowOf(Looper.getMainLooper()).idle()
        scope.runCurrent()
    }

    @Test
    fun aPermissionGrantedAfterAResumeWithoutItStartsTheUpdates() {
        val provider = collectedProvider()

        // Resumed while the permission is missing, then granted before the next check.
        provider.onResume(ProcessLifecycleOwner.get())
        shadowOf(app).grantPermissions(*permissions)
        // 5_001 ms moves the clock just past one 5 s check, which sees the new grant.
        scope.advanceTimeBy(5_001)

        receiveFix()
        // One received fix shows the updates started even though the resume happened without the
        // permission.
        assertEquals(listOf(48.5354), received.map { it.latitude })
    }

    @Test
    fun aPermissionRevokedAfterAFixClearsTheDistanceOriginAndKeepsTheFix() {
        shadowOf(app).grantPermissions(*permissions)
        collectedProvider().onResume(ProcessLifecycleOwner.get())
        receiveFix()
        // A distance of 0 from the fix itself shows the fix became GeoDistance's cached origin.
        assertEquals(0, GeoDistance.distanceFromCachedOrigin(48.5354, 9.2815))

        shadowOf(app).denyPermissions(*permissions)
        scope.advanceTimeBy(5_001)
        // The earlier fix is still in the received list.
        assertEquals(listOf(48.5354), received.map { it.latitude })
        // null shows the cached origin was cleared once the check saw the revoked permission.
        assertEquals(null, GeoDistance.distanceFromCachedOrigin(48.5354, 9.2815))
    }
}

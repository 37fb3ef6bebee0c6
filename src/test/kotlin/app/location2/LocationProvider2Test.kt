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
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.koin.core.context.stopKoin
import org.robolectric.annotation.Config
import tracking.Tracker
import java.lang.reflect.Proxy

/** The device location while the app is resumed and a screen collects it, with the permission polled every 5 s. */
@RunWith(RobolectricTestRunner::class)
@Config(application = App::class, shadows = [PlatformFusedLocation::class])
class LocationProvider2Test {
    private val onSite = object : BaseUseCase() {
        override fun observe() = emptyFlow<Resource<Unit>>()
        override fun setOnSite(isOnSite: Boolean) = Unit
    }
    private val tracker = Proxy.newProxyInstance(Tracker::class.java.classLoader, arrayOf(Tracker::class.java)) { _, _, _ -> null } as Tracker

    @After
    fun stopApp() = stopKoin()

    @Test
    fun aPermissionGrantedAfterAResumeWithoutItStartsTheUpdates() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        val locationManager = shadowOf(app.getSystemService(LocationManager::class.java))
        locationManager.setLocationEnabled(true)
        locationManager.setProviderEnabled(LocationManager.GPS_PROVIDER, true)
        val scope = TestScope()
        val provider = LocationProvider2(app, scope, onSite, tracker)
        val received = mutableListOf<Location>()
        scope.backgroundScope.launch { provider.getLocationUpdates().collect { received += it } }
        scope.runCurrent()

        // Resumed while the permission is missing, then granted before the next check.
        provider.onResume(ProcessLifecycleOwner.get())
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        scope.advanceTimeBy(5_001)

        locationManager.simulateLocation(Location(LocationManager.GPS_PROVIDER).apply {
            latitude = 48.5354
            longitude = 9.2815
            time = System.currentTimeMillis()
        })
        shadowOf(Looper.getMainLooper()).idle()
        scope.runCurrent()
        assertEquals(listOf(48.5354), received.map { it.latitude })
    }

    @Test
    fun aPermissionRevokedAfterAFixClearsTheDistanceOriginAndKeepsTheFix() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        val locationManager = shadowOf(app.getSystemService(LocationManager::class.java))
        locationManager.setLocationEnabled(true)
        locationManager.setProviderEnabled(LocationManager.GPS_PROVIDER, true)
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        val scope = TestScope()
        val provider = LocationProvider2(app, scope, onSite, tracker)
        val received = mutableListOf<Location>()
        scope.backgroundScope.launch { provider.getLocationUpdates().collect { received += it } }
        scope.runCurrent()
        provider.onResume(ProcessLifecycleOwner.get())
        locationManager.simulateLocation(Location(LocationManager.GPS_PROVIDER).apply {
            latitude = 48.5354
            longitude = 9.2815
            time = System.currentTimeMillis()
        })
        shadowOf(Looper.getMainLooper()).idle()
        scope.runCurrent()
        assertEquals(0, GeoDistance.distanceFromCachedOrigin(48.5354, 9.2815))

        shadowOf(app).denyPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        scope.advanceTimeBy(5_001)
        assertEquals(listOf(48.5354), received.map { it.latitude })
        assertEquals(null, GeoDistance.distanceFromCachedOrigin(48.5354, 9.2815))
    }
}

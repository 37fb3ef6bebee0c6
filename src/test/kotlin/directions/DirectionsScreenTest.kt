package directions

import android.Manifest
import android.app.Application
import android.location.Location
import android.location.LocationManager
import androidx.test.core.app.ApplicationProvider
import app.format2.LocalizationHolder
import app.navigation5.AppNavigator
import app.testing.AppDriver.openApp
import app.testing.AppDriver.settleUntil
import app.testing.AppDriver.shows
import app.testing.AppTest
import com.unity3d.player.UnityPlayer
import com.velrolio.App
import de.solvitia.maplibrary.UnityBridge
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.koin.mp.KoinPlatform
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import app.testing.PlatformFusedLocation

/** Walking directions to a POI, with the device location from Robolectric's location shadows. */
@Config(application = App::class, shadows = [PlatformFusedLocation::class])
class DirectionsScreenTest : AppTest() {
    @Before
    fun backend() {
        UnityPlayer.messages.clear()
    }

    @Test
    fun directionsShowThePoiWithTheDistanceTheMapReportsAndPassOnTheLocation() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        val locationManager = shadowOf(app.getSystemService(LocationManager::class.java))
        locationManager.setLocationEnabled(true)
        locationManager.setProviderEnabled(LocationManager.GPS_PROVIDER, true)
        compose.openApp().use { scenario ->
            scenario.onActivity { KoinPlatform.getKoin().get<AppNavigator>().map.navigateToMapDirectionsScreen("poi-nordstep") }
            compose.settleUntil { compose.shows("Nordstep") }
            scenario.onActivity {
                // The engine reports that the map is ready, then the walking distance to the POI.
                UnityBridge.mapReady("1.0")
                locationManager.simulateLocation(Location(LocationManager.GPS_PROVIDER).apply {
                    latitude = 52.5204
                    longitude = 13.4058
                    accuracy = 5f
                    time = System.currentTimeMillis()
                })
                UnityBridge.navigationPoiDistanceChanged("poi-nordstep", 120.4f)
            }
            val distance = LocalizationHolder.periodFormatter.format(120)
            compose.settleUntil { compose.shows(distance) }
            assertTrue(compose.shows("Nordstep"))
            assertTrue(compose.shows(distance))
            assertTrue(UnityPlayer.messages.any { it.method == "MapSetGpsPosition" && it.argument.startsWith("52.5204") })
        }
    }
}

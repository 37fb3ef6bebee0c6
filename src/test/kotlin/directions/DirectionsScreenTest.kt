package directions

import android.Manifest
import android.app.Application
import android.location.Location
import android.location.LocationManager
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performSemanticsAction
import androidx.compose.ui.test.performTouchInput
import androidx.test.core.app.ApplicationProvider
import app.format2.LocalizationHolder
import app.geo.GeoDistance
import app.testing.AppDriver.openApp
import app.testing.AppDriver.pullUp
import app.testing.AppDriver.settle
import app.testing.AppDriver.settleUntil
import app.testing.AppDriver.shows
import app.testing.AppDriver.tapIfShown
import app.testing.AppTest
import com.unity3d.player.UnityPlayer
import com.velrolio.App
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import kotlin.math.roundToInt
import app.testing.PlatformFusedLocation

/**
 * Walking directions from a POI's detail sheet on the map, with the device location from Robolectric's location
 * shadows and the distance from the engine stand-in.
 */
@Config(application = App::class, shadows = [PlatformFusedLocation::class])
class DirectionsScreenTest : AppTest() {
    @Before
    fun backend() {
        UnityPlayer.messages.clear()
    }

    private fun texts() = compose.onAllNodes(SemanticsMatcher("any") { true }, useUnmergedTree = true).fetchSemanticsNodes()
        .flatMap { node -> node.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } }

    @Test
    fun onSiteTheDetailSheetsRouteLeadsToWalkingDirectionsWithDistanceAndDuration() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        val locationManager = shadowOf(app.getSystemService(LocationManager::class.java))
        locationManager.setLocationEnabled(true)
        locationManager.setProviderEnabled(LocationManager.GPS_PROVIDER, true)
        compose.openApp("velrolio://map?id=poi-nordstep").use {
            // The ready map asks for the location consent, which is given.
            compose.settleUntil { compose.shows("Allow location") }
            compose.tapIfShown("Allow location")
            compose.settleUntil { compose.shows("Label route") }
            // The device is on site, some 60 metres from Nordstep (the backend stand-in's 48.5351, 9.2808).
            locationManager.simulateLocation(Location(LocationManager.GPS_PROVIDER).apply {
                latitude = 48.5354
                longitude = 9.2815
                accuracy = 5f
                time = System.currentTimeMillis()
            })
            compose.settle()
            // the POI's sheet peeks above the bottom bar: pulled up, it shows its route button
            compose.onAllNodesWithText("Nordstep").onFirst().performTouchInput { pullUp() }
            compose.settle()
            // the open store's header takes two lines and keeps the route button under the bar: its click action runs directly
            compose.onAllNodesWithText("Label route").onFirst().performSemanticsAction(SemanticsActions.OnClick)
            val metres = FloatArray(1).also { Location.distanceBetween(48.5354, 9.2815, 48.5351, 9.2808, it) }[0].roundToInt()
            val distance = LocalizationHolder.periodFormatter.format(metres)
            compose.settleUntil { compose.shows(distance) }
            assertTrue("shows ${texts()}", compose.shows("Nordstep") && compose.shows(distance))
            assertTrue(UnityPlayer.messages.any { it.method == "MapSetGpsPosition" && it.argument.startsWith("48.5354") })
            // Started, the directions show the walking minutes and metres (and the time of arrival).
            compose.onAllNodesWithText("Poi card action").onFirst().performClick()
            val walk = GeoDistance.toWalkingMinutes(metres)
            compose.settleUntil { compose.shows(walk.metres.toString()) }
            assertTrue("shows ${texts()}", compose.shows(walk.walkingMinutes.toString()) && compose.shows(walk.metres.toString()))
        }
    }
}

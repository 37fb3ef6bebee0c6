/*
 * Checks that LocationFollowMode.current and Perspective.current are derived from the camera flags
 * the map last reported through UnityBridge, and that activating modes sends camera messages to
 * UnityPlayer. Each test starts with a no-op callback and no recorded messages. Afterwards all
 * three flags are reported false, so no state carries into the next test.
 */
package mapcamera

import app.map2.MapCallbacks
import com.unity3d.player.UnityPlayer
import de.solvitia.maplibrary.UnityBridge
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class LocationFollowModeTest {

    @Before
    fun listen() {
        UnityBridge.callback = object : MapCallbacks {}
        UnityPlayer.messages.clear()
    }

    @After
    fun stopListening() {
        UnityBridge.cameraFollowGpsChanged(false)
        UnityBridge.cameraFollowCompassChanged(false)
        UnityBridge.cameraTiltChanged(false)
        UnityBridge.callback = null
    }

    @Test
    fun `the follow mode and perspective are read from what the map last reported`() {
        // Compass alone gives None, GPS with compass gives FollowWithOrientation, and GPS alone
        // gives Follow.
        UnityBridge.cameraFollowCompassChanged(true)
        assertEquals(LocationFollowMode.None, LocationFollowMode.current())
        UnityBridge.cameraFollowGpsChanged(true)
        assertEquals(LocationFollowMode.FollowWithOrientation, LocationFollowMode.current())
        UnityBridge.cameraFollowCompassChanged(false)
        assertEquals(LocationFollowMode.Follow, LocationFollowMode.current())

        UnityBridge.cameraTiltChanged(true)
        assertEquals(Perspective.ThreeDimensional, Perspective.current())
    }

    @Test
    fun `the follow button cycles the modes and tells the map what to follow`() {
        val next = LocationFollowMode.Follow.next()
        next.activate()
        next.next().activate()
        // From Follow, next() sends GPS true then compass true, and the mode after it sends both
        // false, in that order.
        assertEquals(
            listOf("CameraFollowGps" to "true", "CameraFollowCompass" to "true", "CameraFollowGps" to "false", "CameraFollowCompass" to "false"),
            UnityPlayer.messages.map { it.method to it.argument },
        )
    }
}

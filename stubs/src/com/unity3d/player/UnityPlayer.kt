// Stand-in for the Unity player (com.unity3d.player.UnityPlayer), an engine that no registry serves.
// Written for this project from the calls its code makes; not Unity's code. It is a plain view that
// draws nothing of the 3D map: it records the messages the map library sends to the engine, so the
// project's map screen and its bridge run, and a caller (a test, the start command) can read them.
// It does the engine's part of the bridge as the engine's scene does: once the player first runs it
// reports the map starting and ready, and while a navigation target is set it reports the distance
// from the GPS position it was given to that POI (straight line, from the POI data it was given).
package com.unity3d.player

import android.content.Context
import android.content.res.Configuration
import android.location.Location
import android.os.Handler
import android.os.Looper
import android.widget.FrameLayout
import de.solvitia.maplibrary.UnityBridge
import org.json.JSONObject

class UnityPlayer(context: Context) : FrameLayout(context) {
    var isPaused = false
        private set
    var hasWindowFocus = false
        private set

    fun windowFocusChanged(hasFocus: Boolean) {
        hasWindowFocus = hasFocus
    }

    fun configurationChanged(newConfig: Configuration) = Unit

    fun pause() {
        isPaused = true
    }

    private var started = false

    fun resume() {
        isPaused = false
        // The scene loads once, when the player first runs; it then reports to the map library.
        if (!started) {
            started = true
            engine {
                UnityBridge.mapStarting()
                UnityBridge.mapReady(VERSION)
            }
        }
    }

    fun lowMemory() = Unit

    fun destroy() = Unit

    /** A message sent to a game object of the engine. */
    data class Message(val gameObject: String, val method: String, val argument: String)

    companion object {
        /** The framework version the scene reports when ready. */
        const val VERSION = "1.0"

        /** Every message sent so far, in order. */
        @JvmField
        val messages = mutableListOf<Message>()

        /** Runs [event] on the main looper, where the engine's calls to the map library arrive. */
        private fun engine(event: () -> Unit) = Handler(Looper.getMainLooper()).post(event)

        /** The POIs' positions (latitude, longitude) from the last PoiSetData, by id. */
        private val poiPositions = mutableMapOf<String, DoubleArray>()
        private var gpsPosition: DoubleArray? = null
        private var navigationTarget: String? = null

        @JvmStatic
        fun UnitySendMessage(gameObject: String, method: String, argument: String) {
            messages += Message(gameObject, method, argument)
            when (method) {
                "PoiSetData" -> {
                    val pois = JSONObject(argument).getJSONArray("pois")
                    poiPositions.clear()
                    for (i in 0 until pois.length()) {
                        val poi = pois.getJSONObject(i)
                        poiPositions[poi.getString("id")] = doubleArrayOf(poi.getDouble("latitude"), poi.getDouble("longitude"))
                    }
                }
                "MapSetGpsPosition" -> argument.split("\t").let { gpsPosition = doubleArrayOf(it[0].toDouble(), it[1].toDouble()) }
                "NavigationEnableConfigMode", "NavigationEnableDirectionMode" -> navigationTarget = argument
                "NavigationDisable" -> navigationTarget = null
                else -> return
            }
            reportDistance()
        }

        private fun reportDistance() {
            val id = navigationTarget ?: return
            val poi = poiPositions[id] ?: return
            val gps = gpsPosition ?: return
            val distance = FloatArray(1)
            Location.distanceBetween(gps[0], gps[1], poi[0], poi[1], distance)
            engine { UnityBridge.navigationPoiDistanceChanged(id, distance[0]) }
        }
    }
}

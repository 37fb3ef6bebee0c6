// Stand-in for the Unity player (com.unity3d.player.UnityPlayer), an engine that no registry serves.
// Written for this project from the calls its code makes; not Unity's code. It is a plain view that
// draws nothing of the 3D map: it records the messages the map library sends to the engine, so the
// project's map screen and its bridge run, and a caller (a test, the start command) can read them.
package com.unity3d.player

import android.content.Context
import android.content.res.Configuration
import android.widget.FrameLayout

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

    fun resume() {
        isPaused = false
    }

    fun lowMemory() = Unit

    fun destroy() = Unit

    /** A message sent to a game object of the engine. */
    data class Message(val gameObject: String, val method: String, val argument: String)

    companion object {
        /** Every message sent so far, in order. */
        @JvmField
        val messages = mutableListOf<Message>()

        @JvmStatic
        fun UnitySendMessage(gameObject: String, method: String, argument: String) {
            messages += Message(gameObject, method, argument)
        }
    }
}

/*
 * Process-wide holder that creates one UnityPlayer on first request and returns that same player
 * on every later call, whatever context is passed.
 */
package de.solvitia.maplibrary

import android.content.Context
import com.unity3d.player.UnityPlayer

public class MapHolder private constructor() {

    private var unityPlayer: UnityPlayer? = null
    public lateinit var context: Context

    public fun getUnityPlayer(context: Context) : UnityPlayer? {
        if (unityPlayer == null) {
            unityPlayer = UnityPlayer(context)
        }
        return unityPlayer
    }

    private object Holder { val INSTANCE = MapHolder() }

    public companion object {
        /**
         * The nested Holder object together with lazy creates a single instance on first access.
         */
        public val instance: MapHolder by lazy { Holder.INSTANCE }
    }
}

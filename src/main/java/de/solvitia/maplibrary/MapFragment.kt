/*
 * Hosts a shared UnityPlayer inside a fragment and forwards focus, memory, configuration and
 * lifecycle events to it. The player is taken from MapHolder in onCreate and added as the first
 * child of the unity_layout container in onViewCreated. onDestroyView only detaches it from that
 * container, and the player itself is destroyed in onDestroy.
 */
package de.solvitia.maplibrary

import android.content.res.Configuration
import android.graphics.PixelFormat
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import androidx.fragment.app.Fragment
import com.unity3d.player.UnityPlayer

public open class MapFragment : Fragment() {
    private lateinit var mUnityPlayer : UnityPlayer
    public lateinit var mMapLayout: RelativeLayout

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The holder builds the player from the application context only on its first call, and
        // later fragments get the same player.
        mUnityPlayer = MapHolder.instance.getUnityPlayer(requireContext().applicationContext)!!
        // The pixel format applies to the whole host window, not only to this fragment.
        requireActivity().window.setFormat(PixelFormat.RGBX_8888)
    }


    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_map, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        view
                .viewTreeObserver
                .addOnWindowFocusChangeListener { hasFocus -> mUnityPlayer.windowFocusChanged(hasFocus) }
        // fragment_map must contain unity_layout, otherwise this line throws.
        mMapLayout = view.findViewById<RelativeLayout>(R.id.unity_layout)!!

        // Index 0 draws the player behind any other children of the layout.
        mMapLayout.addView(mUnityPlayer, 0)
        // Reports focus right away, because the listener only fires on later focus changes.
        mUnityPlayer.windowFocusChanged(true)
    }

    override fun onDestroy() {
        mUnityPlayer.destroy()
        super.onDestroy()
    }

    override fun onDestroyView() {
        mMapLayout.removeAllViews()
        super.onDestroyView()
    }

    override fun onLowMemory() {
        super.onLowMemory()
        mUnityPlayer.lowMemory()
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        mUnityPlayer.configurationChanged(newConfig)
    }

    override fun onPause() {
        super.onPause()
        mUnityPlayer.pause()
    }

    override fun onResume() {
        super.onResume()
        mUnityPlayer.resume()
    }

    /**
     * Both onStart and onResume call resume on the player.
     */
    override fun onStart() {
        super.onStart()
        mUnityPlayer.resume()
    }
}

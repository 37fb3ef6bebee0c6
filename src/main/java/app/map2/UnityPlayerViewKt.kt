/*
 * Embeds a Unity player view, obtained from MapHolder, in Compose and ties its playback to the
 * host lifecycle. The player is remembered per application context and wrapped in an observer that
 * pauses and resumes it. That observer is registered in a DisposableEffect whose result removes it
 * again. AndroidView detaches the player from any previous parent before showing it, and on each
 * update pushes window focus and the current configuration into it.
 */
package app.map2

import android.content.Context
import android.content.res.Configuration
import android.os.Build
import android.view.ViewGroup
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.remember
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.viewinterop.AndroidView
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.compose.LocalLifecycleOwner
import com.unity3d.player.UnityPlayer
import de.solvitia.maplibrary.MapHolder

@Composable
fun UnityPlayerView(modifier: Modifier = Modifier) {
    val lifecycleOwner = LocalLifecycleOwner.current
    val applicationContext = LocalContext.current.applicationContext
    // The !! calls throw if no player is returned; remember keeps the same instance across
    // recompositions until the application context changes.
    val unityPlayer = remember(applicationContext) {
        MapHolder.instance.getUnityPlayer(applicationContext!!)!!
    }
    val unityPlaybackObserver = remember(unityPlayer) {
        UnityPlaybackObserver(unityPlayer)
    }

    // Keyed on both the owner and the observer, so a new owner or player disposes the old
    // registration before a new one is added.
    DisposableEffect(lifecycleOwner, unityPlaybackObserver) {
        observeLifecycle(lifecycleOwner, unityPlaybackObserver)
    }

    val configuration = LocalConfiguration.current

    AndroidView(
        factory = { context -> createUnityPlayer(unityPlayer, context) },
        modifier = modifier,
        update = { configureUnityPlayer(unityPlayer, configuration, it) },
    )
}

private fun observeLifecycle(
    lifecycleOwner: LifecycleOwner,
    lifecycleObserver: UnityPlaybackObserver,
): DisposableEffectResult {
    lifecycleOwner.lifecycle.addObserver(lifecycleObserver)
    return LifecycleObserverDisposable(lifecycleOwner, lifecycleObserver)
}

/**
 * The player may still be attached to an earlier host view, and a View can have only one parent,
 * so it is removed from that parent before AndroidView attaches it again.
 */
private fun createUnityPlayer(unityPlayer: UnityPlayer, context: Context): UnityPlayer {
    // remove the unityPlayer from its current parent if it has one
    (unityPlayer.parent as? ViewGroup)?.removeView(unityPlayer)

    unityPlayer.clipToOutline = true

    if (Build.VERSION.SDK_INT > Build.VERSION_CODES.R) {
        unityPlayer.alpha = 0.99f
    }

    return unityPlayer
}

private fun configureUnityPlayer(
    unityPlayer: UnityPlayer,
    configuration: Configuration,
    it: UnityPlayer,
) {
    // update runs after factory and again when recomposition reads a changed configuration, so the
    // player always receives the latest one.
    unityPlayer.windowFocusChanged(true)
    unityPlayer.configurationChanged(configuration)
}

private class LifecycleObserverDisposable(
    val lifecycleOwner: LifecycleOwner,
    val lifecycleObserver: UnityPlaybackObserver,
) : DisposableEffectResult {
    override fun dispose() {
        lifecycleOwner.lifecycle.removeObserver(lifecycleObserver)
    }
}

private class UnityPlaybackObserver(val player: UnityPlayer) : DefaultLifecycleObserver {
    override fun onPause(owner: LifecycleOwner) {
        player.pause()
    }

    override fun onResume(owner: LifecycleOwner) {
        player.resume()
    }
}

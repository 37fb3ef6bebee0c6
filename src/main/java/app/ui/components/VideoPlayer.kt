/*
 * Plays a raw video resource inside a Compose layout through an ExoPlayer shown in a PlayerView
 * without playback controls. PlayVideo is the entry point. rememberPlayer builds and prepares one
 * player for each combination of rawRes, playWhenReady and repeatMode. PlayerContent hosts that
 * player in an AndroidView. Lifecycle effects save the playback position on pause and seek back to
 * it on resume. The player is released when it leaves composition or is replaced by a new key
 * combination.
 */
package app.ui.components

import android.content.Context
import android.net.Uri
import android.view.ViewGroup
import androidx.annotation.RawRes
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.viewinterop.AndroidView
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.LifecycleEventEffect
import androidx.media3.common.MediaItem
import androidx.media3.common.Player
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.ui.AspectRatioFrameLayout
import androidx.media3.ui.PlayerView

object VideoPlayer {

    /**
     * Maps each option to the Media3 Player repeat constant that rememberPlayer assigns to the
     * player.
     */
    enum class RepeatMode(val nativeRepeatMode: Int) {
        All(Player.REPEAT_MODE_ALL),
        One(Player.REPEAT_MODE_ONE),
        Off(Player.REPEAT_MODE_OFF)
    }

    /**
     * Maps each option to an AspectRatioFrameLayout resize constant, which is passed to
     * PlayerView.setResizeMode.
     */
    enum class ResizeMode(val nativeResizeMode: Int) {
        FixedWidth(AspectRatioFrameLayout.RESIZE_MODE_FIXED_WIDTH),
        FixedHeight(AspectRatioFrameLayout.RESIZE_MODE_FIXED_HEIGHT),
        Fill(AspectRatioFrameLayout.RESIZE_MODE_FILL),
        Fit(AspectRatioFrameLayout.RESIZE_MODE_FIT),
        Zoom(AspectRatioFrameLayout.RESIZE_MODE_ZOOM)
    }

    @Composable
    private fun PlayerContent(
        player: ExoPlayer,
        modifier: Modifier = Modifier,
        resizeMode: ResizeMode = ResizeMode.FixedHeight,
    ) {
        val context = LocalContext.current
        // factory runs once to build the view, so a later change to resizeMode does not reach an
        // existing view. update runs on recomposition and attaches the current player again.
        AndroidView(
            factory = { ctx -> createPlayerView(context, resizeMode, player, ctx) },
            modifier = modifier,
            update = { view -> updatePlayerView(player, view) }
        )
    }

    private fun createPlayerView(
        context: Context,
        resizeMode: ResizeMode,
        exoPlayer: ExoPlayer,
        viewContext: Context
    ): PlayerView {
        return PlayerView(context).apply {
            // MATCH_PARENT in both directions lets the Compose modifier decide the view's size.
            layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
            setResizeMode(resizeMode.nativeResizeMode)
            // Hides the playback controls, so the user cannot pause or seek from the view.
            useController = false
            player = exoPlayer
        }
    }

    private fun updatePlayerView(exoPlayer: ExoPlayer, view: PlayerView) {
        view.player = exoPlayer
    }

    @Composable
    private fun rememberPlayer(
        @RawRes rawRes: Int,
        playWhenReady: Boolean = true,
        repeatMode: RepeatMode = RepeatMode.All
    ): ExoPlayer {
        val context = LocalContext.current
        // A change to any key builds a new player. The old player is released by the
        // DisposableEffect keyed on player.
        return remember(rawRes, playWhenReady, repeatMode) {
            ExoPlayer.Builder(context)
                .build()
                .apply {
                    // The URI uses the android.resource scheme and carries the resource id as its
                    // path.
                    val mediaItem = MediaItem.Builder().setUri(
                        Uri.Builder()
                        .scheme("android.resource")
                        .path(rawRes.toString())
                        .build()
                    )
                    .build()
                    this.playWhenReady = playWhenReady
                    this.repeatMode = repeatMode.nativeRepeatMode
                    this.setMediaItem(mediaItem)
                    // prepare starts loading the media, so playback can begin as soon as
                    // playWhenReady allows.
                    this.prepare()
                }
        }
    }

    @Composable
    fun PlayVideo(
        @RawRes rawRes: Int,
        modifier: Modifier = Modifier,
        playWhenReady: Boolean = true,
        repeatMode: RepeatMode = RepeatMode.All,
        resizeMode: ResizeMode = ResizeMode.Zoom,
    ) {
        val player = rememberPlayer(rawRes, playWhenReady, repeatMode)
        PlayerContent(player, modifier, resizeMode)

        // Keyed on player, so a new player starts from 0 instead of the old player's saved
        // position.
        var playerPosition by remember(player) { mutableLongStateOf(0L) }
        LifecycleEventEffect(
            event = Lifecycle.Event.ON_PAUSE,
            onEvent = { playerPosition = player.currentPosition }
        )

        LifecycleEventEffect(
            event = Lifecycle.Event.ON_RESUME,
            onEvent = { player.seekTo(playerPosition) }
        )

        // Runs when PlayVideo leaves composition or when player changes, and frees the resources
        // held by the old instance.
        DisposableEffect(player) { onDispose { player.release() } }
    }
}

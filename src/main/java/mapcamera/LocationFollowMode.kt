package mapcamera

import app.core.ui.DrawableIds
import app.map2.MapCallbacks
import de.solvitia.maplibrary.UnityBridge

/**
 * How the map camera follows the user: not at all, the position, or the position and heading.
 */
enum class LocationFollowMode {
    None,
    Follow,
    FollowWithOrientation;

    /** The mode the follow button switches to: None, Follow, FollowWithOrientation, None, ... */
    fun next(): LocationFollowMode = when (this) {
        None -> Follow
        Follow -> FollowWithOrientation
        FollowWithOrientation -> None
    }

    /** Tells the map to follow the GPS position, and the compass too with orientation. */
    fun activate() {
        UnityBridge.cameraFollowGps(this != None)
        UnityBridge.cameraFollowCompass(this == FollowWithOrientation)
    }

    fun iconRes(): Int = when (this) {
        None -> DrawableIds.navigationLocationMarkerEmpty
        Follow -> DrawableIds.navigationLocationMarker
        FollowWithOrientation -> DrawableIds.navigationCompass
    }

    companion object {
        fun default() = None

        /** The mode the map last reported through its follow callbacks. */
        fun current(): LocationFollowMode = when {
            !MapCallbacks.mapState.followingGps -> None
            MapCallbacks.mapState.followingCompass -> FollowWithOrientation
            else -> Follow
        }
    }
}

package mapcamera

import app.core.ui.DrawableIds
import app.map2.MapCallbacks
import de.solvitia.maplibrary.UnityBridge

/**
 * The map camera's view: from above (2D) or tilted (3D).
 */
enum class Perspective {
    TwoDimensional,
    ThreeDimensional;

    fun next(): Perspective = when (this) {
        TwoDimensional -> ThreeDimensional
        ThreeDimensional -> TwoDimensional
    }

    /** Tilts the map's camera for this perspective. */
    fun activate(generateHints: Boolean) {
        UnityBridge.cameraTilt(this == ThreeDimensional, generateHints)
    }

    fun icon(): Int = when (this) {
        TwoDimensional -> DrawableIds.navigation2d
        ThreeDimensional -> DrawableIds.navigation3d
    }

    companion object {
        fun default() = TwoDimensional

        /** The view the map last reported through its tilt callback. */
        fun current(): Perspective = if (MapCallbacks.mapState.tilt3D) ThreeDimensional else TwoDimensional
    }
}

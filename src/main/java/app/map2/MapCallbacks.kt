/*
 * Default handlers for the map bridge's callbacks that record camera and interaction events in one
 * shared companion object, so every implementer writes to the same state. Follow flags, tilt,
 * vertical offset and camera pose are copied straight from the callbacks. Readiness comes from the
 * start and ready events, and the zoom flag from user interaction. Tap, POI, asset-loading and GPS
 * callbacks do nothing unless an implementer overrides them.
 */
package app.map2

import app.core.AppLogger
import de.solvitia.maplibrary.Float3
import de.solvitia.maplibrary.UnityBridge

interface MapCallbacks : UnityBridge.Callback {

    /**
     * One process-wide state object shared by all implementers. Its fields are plain vars with no
     * synchronization, and mapState simply returns this same object.
     */
    companion object MapState {
        val mapState: MapState get() = this
        var followingCompass = false
        var followingGps = false
        var followingNavigation = false
        var rotationEnabled = false
        var zoomEnabled = false
        /**
         * Both stay null until cameraPositionChanged, which writes position and rotation together.
         */
        var position: Float3? = null
        var rotation: Float3? = null
        var tilt3D = false
        var verticalOffset = 0

        /**
         * Readiness is read from rotationEnabled, which only mapReady or mapStarting set to true,
         * and nothing here resets it.
         */
        fun isMapReady() = rotationEnabled
    }

    override fun cameraFollowCompassChanged(enabled: Boolean) {
        MapState.followingCompass = enabled
    }

    override fun cameraFollowGpsChanged(enabled: Boolean) {
        MapState.followingGps = enabled
    }

    override fun cameraFollowNavigationChanged(enabled: Boolean) {
        MapState.followingNavigation = enabled
    }

    /**
     * Both values are stored as given, including null, so a null argument clears the stored value.
     */
    override fun cameraPositionChanged(position: Float3?, euler: Float3?) {
        MapState.position = position
        MapState.rotation = euler
    }

    override fun cameraTiltChanged(tilt: Boolean) {
        MapState.tilt3D = tilt
    }

    override fun cameraVerticalOffsetChanged(offset: Int) {
        MapState.verticalOffset = offset
    }

    override fun interactionItemTapped(data: String) {}

    override fun mapAssetLoadingFinished() {}

    override fun mapAssetLoadingStarted() {}

    override fun mapEmptyAreaTapped() {}

    override fun mapGpsAvailabilityChanged(available: Boolean) {}

    /**
     * Enables rotation; the map counts as ready from here on.
     */
    override fun mapReady(data: String) {
        MapState.rotationEnabled = true
        AppLogger.debug("UnityBridgeCallback") { "Map ready... Framework version $data" }
    }

    /**
     * Also enables rotation, so either this or mapReady turns it on. Logging level, resolution
     * scale and frame rate are set to fixed values here.
     */
    override fun mapStarting() {
        MapState.rotationEnabled = true
        AppLogger.debug("UnityBridgeCallback") { "Importer version ${UnityBridge.mapAssetImporterVersion()}" }
        AppLogger.debug("UnityBridgeCallback") { "Build date ${UnityBridge.mapBuildDate()}" }
        UnityBridge.mapSetLoggingLevel(0)

        UnityBridge.mapSetResolutionScale(0.66f)

        UnityBridge.mapSetFrameRate(10, 60, 2.0f)
    }

    override fun mapUserInteractionFinished() {
        // zoomEnabled is true only between the start and finish of a user interaction.
        MapState.zoomEnabled = false
    }

    override fun mapUserInteractionStarted() {
        MapState.zoomEnabled = true
    }

    override fun navigationPoiDistanceChanged(id: String, distance: Float) {}

    override fun poiPresentationChanged(id: String, title: String, description: String, tappable: Boolean) {}

    override fun poiTapped(data: String) {}
}

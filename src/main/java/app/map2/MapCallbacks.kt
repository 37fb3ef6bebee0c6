package app.map2

import app.core.AppLogger
import de.solvitia.maplibrary.Float3
import de.solvitia.maplibrary.UnityBridge

interface MapCallbacks : UnityBridge.Callback {

    /**
     * State lives in the companion, so every MapCallbacks implementation reads and writes the same
     * values; the callbacks argument does not pick an instance.
     */
    companion object MapState {
        var interactionEnabled = false
        var gesturesEnabled = false
        var ready = false
        var rotationEnabled = false
        var zoomEnabled = false
        /**
         * Both stay null until setBounds, which writes min and max together.
         */
        var boundsMin: Float3? = null
        var boundsMax: Float3? = null
        var tiltEnabled = false
        var frameRate = 0
    }

    object MapCallbackHandlers {
        fun setInteractionEnabled(callbacks: MapCallbacks, enabled: Boolean) {
            MapState.interactionEnabled = enabled
        }

        fun setGesturesEnabled(callbacks: MapCallbacks, enabled: Boolean) {
            MapState.gesturesEnabled = enabled
        }

        fun setReady(callbacks: MapCallbacks, enabled: Boolean) {
            MapState.ready = enabled
        }

        fun setBounds(callbacks: MapCallbacks, min: Float3, max: Float3) {
            MapState.boundsMin = min
            MapState.boundsMax = max
        }

        fun setTiltEnabled(callbacks: MapCallbacks, enabled: Boolean) {
            MapState.tiltEnabled = enabled
        }

        fun setFrameRate(callbacks: MapCallbacks, frameRate: Int) {
            MapState.frameRate = frameRate
        }

        fun onMapError(callbacks: MapCallbacks, message: String) {}

        fun onMapStarted(callbacks: MapCallbacks) {}

        fun onMapStopped(callbacks: MapCallbacks) {}

        fun onMapDestroyed(callbacks: MapCallbacks) {}

        fun onMapVisibilityChanged(callbacks: MapCallbacks, visible: Boolean) {}

        /**
         * Enables rotation but leaves ready unchanged; ready changes through setReady.
         */
        fun onMapReady(callbacks: MapCallbacks, version: String) {
            MapState.rotationEnabled = true
            AppLogger.debug("UnityBridgeCallback") { "Map ready... Framework version $version" }
        }

        /**
         * Also enables rotation, so either this or onMapReady turns it on. Logging level,
         * resolution scale and frame rate are set to fixed values here.
         */
        fun configureMap(callbacks: MapCallbacks) {
            MapState.rotationEnabled = true
            AppLogger.debug("UnityBridgeCallback") { "Importer version ${UnityBridge.mapAssetImporterVersion()}" }
            AppLogger.debug("UnityBridgeCallback") { "Build date ${UnityBridge.mapBuildDate()}" }
            UnityBridge.mapSetLoggingLevel(0)

            UnityBridge.mapSetResolutionScale(0.66f)

            UnityBridge.mapSetFrameRate(10, 60, 2.0f)
        }

        fun disableZoom(callbacks: MapCallbacks) {
            MapState.zoomEnabled = false
        }

        fun enableZoom(callbacks: MapCallbacks) {
            MapState.zoomEnabled = true
        }

        fun onMarkerMoved(callbacks: MapCallbacks, id: String, distance: Float) {}

        fun onFeatureSelected(
            callbacks: MapCallbacks,
            id: String,
            type: String,
            name: String,
            selected: Boolean
        ) {}

        fun onLabelTapped(callbacks: MapCallbacks, id: String) {}
    }
}

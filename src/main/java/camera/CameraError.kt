package camera

/**
 * Enum values for some common errors when interacting with the camera.
 */
enum class CameraError {
    /**
     * There was an error initializing the camera, no camera device was found.
     */
    NoCameraDevice,

    /**
     * The camera device was initialized successfully, but no camera outputs are available.
     */
    NoCameraOutput,

    /**
     * There was an error attempting to take a picture.
     */
    ImageCaptureFailed,
}

package camera

/**
 * Enum class for identifying the screen which has been navigated to.
 */
enum class Screen {
    /**
     * Values are passed to navigation, lifecycle and screen change callbacks.
     */
    CaptureScreen,
    ReviewScreen,
    CropScreen,
}

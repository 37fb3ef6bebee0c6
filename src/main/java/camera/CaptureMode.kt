/*
 * The two capture modes reported through CameraCallback.onModeChanged.
 */
package camera

enum class CaptureMode {
    ManualCapture,
    AutoRectangleDetectionCapture,
}

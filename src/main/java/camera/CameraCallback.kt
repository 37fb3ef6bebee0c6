/*
 * Callbacks for camera failures, capture mode switches and saved image URIs.
 */
package camera

interface CameraCallback {

  fun onFailure(exception: Exception, reason: CameraError)

  fun onModeChanged(mode: CaptureMode)

  fun onImageSaved(imageUri: String)
}

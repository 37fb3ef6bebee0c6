/*
 * Wraps CameraX callbacks and futures as suspend functions and post-processes captured JPEGs.
 * takePicture returns a saved file's path with its EXIF. rotateAndSave takes such a path and
 * rewrites the file upright. It then either keeps that file or writes a downscaled copy, depending
 * on DocOcConfiguration. In both branches updateExifAndCopy puts selected EXIF tags back onto the
 * output, falling back to the buildDeviceInfo string for the user comment. The torch and focus
 * helpers act through a bound Camera's cameraControl.
 */
package app.bitmap

import android.content.Context
import android.content.res.Configuration
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Build
import androidx.camera.core.Camera
import androidx.camera.core.FocusMeteringAction
import androidx.camera.core.FocusMeteringAction.FLAG_AF
import androidx.camera.core.ImageCapture
import androidx.camera.core.ImageCaptureException
import androidx.camera.core.SurfaceOrientedMeteringPointFactory
import androidx.core.content.ContextCompat
import androidx.exifinterface.media.ExifInterface
import com.velrolio.dococ.sdk.DocOcConfiguration
import java.io.File
import java.io.FileOutputStream
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext

/**
 * Public entry to buildDeviceInfo; the string becomes the EXIF user comment when no user comment
 * was copied.
 */
fun getDeviceInfo(orientation: Int?) = buildDeviceInfo(orientation)

suspend fun Camera.focusAt(context: Context, focusRelX: Float, focusRelY: Float) {
    // A factory of size 1x1 makes focusRelX and focusRelY normalized surface coordinates, so 0.5,
    // 0.5 is the centre; only autofocus is requested.
    val meteringAction = SurfaceOrientedMeteringPointFactory(1.0f, 1.0f)
        .createPoint(focusRelX, focusRelY).let {
            FocusMeteringAction.Builder(it, FLAG_AF).build()
        }
    val future = this.cameraControl.startFocusAndMetering(meteringAction)

    // Resumes once the focus future completes, whether it succeeded or failed, because the
    // listener never inspects the result.
    return suspendCancellableCoroutine { cont ->
        future.addListener(
            { cont.resume(Unit) },
            ContextCompat.getMainExecutor(context)
        )
        // Cancelling the coroutine cancels the focus request without interrupting it.
        cont.invokeOnCancellation { future.cancel(false) }
    }
}

fun Camera.setTorch(value: Boolean) {
    // Without a flash unit the request is dropped instead of reaching cameraControl.
    if (hasTorch()) {
        cameraControl.enableTorch(value)
    }
}

fun Camera.hasTorch(): Boolean = cameraInfo.hasFlashUnit()

private fun buildDeviceInfo(orientation: Int?): String {
    val osVersion = "OSVer=${Build.VERSION.RELEASE}"
    // Only portrait and landscape map to a label; null or any other value omits the
    // DeviceOrientation entry.
    val deviceOrientation = orientation?.let {
        when (it) {
            Configuration.ORIENTATION_PORTRAIT -> "portrait"
            Configuration.ORIENTATION_LANDSCAPE -> "landscape"
            else -> null
        }
    }
    // Entries are joined with commas, e.g. portrait gives Platform=android, then OSVer= followed
    // by Build.VERSION.RELEASE, then DeviceOrientation=portrait.
    return buildList {
        add("Platform=android")
        add(osVersion)
        deviceOrientation?.let {
            add("DeviceOrientation=$it")
        }
    }.joinToString(",")
}

/**
 * Returns the output path with its rewritten EXIF. Anything thrown inside, including a null decode
 * reaching originalBitmap!!, becomes Result.failure through runCatching and getOrElse.
 */
suspend fun rotateAndSave(
    path: String,
    orientation: Int,
): Result<Pair<String, ExifInterface>> = runCatching {
    withContext(Dispatchers.IO) {
        // EXIF is read before the file is overwritten, because Bitmap.compress writes a JPEG
        // without the original tags.
        val exif = ExifInterface(path)
        val bitmap = try {
            val b = BitmapFactory.decodeFile(path)
            BitmapUtils.rotateByExif(b, exif)
        } catch (e: OutOfMemoryError) {
            // Retries at inSampleSize 2, halving each dimension: 4000x3000 decodes as 2000x1500, a
            // quarter of the memory.
            val options = BitmapFactory.Options().apply { inSampleSize = 2 }
            BitmapUtils.rotateByExif(BitmapFactory.decodeFile(path, options), exif)
        }
        val rotatedFile = File(path)
        // Overwrites the source at full JPEG quality, so every later read of path sees the upright
        // image.
        FileOutputStream(rotatedFile).use { out ->
            bitmap.compress(
                Bitmap.CompressFormat.JPEG,
                100,
                out
            )
        }

        // Decoded from the rewritten file, so this bitmap is already rotated; only the downscale
        // branch uses it.
        val originalBitmap = try {
            BitmapFactory.decodeFile(path)
        } catch (e: OutOfMemoryError) {
            val options = BitmapFactory.Options().apply { inSampleSize = 2 }
            BitmapFactory.decodeFile(path, options)
        }

        val isModelPresent =
            with(DocOcConfiguration.getInstance()) { featureManualCropEnabled }
        // With featureManualCropEnabled the rotated full-size file is kept and only its EXIF is
        // restored.
        if (isModelPresent) {
            val outputExif = updateExifAndCopy(exif, path, orientation)
            return@withContext Result.success(Pair(path, outputExif))
        } else {
            // If path lacks dococ_original, replace returns it unchanged and the optimized copy
            // overwrites the rotated file.
            val optimizedFileOriginal = File(
                path.replace(
                    "dococ_original",
                    "dococ_optimized"
                )
            )
            // Limits the image to imageMaxSizeMp megapixels before saving it with the configured
            // imageQuality.
            BitmapUtils.scaleInMegapixels(
                originalBitmap!!,
                DocOcConfiguration.getInstance().imageMaxSizeMp
            ).also {
                BitmapUtils.saveToFile(
                    it,
                    optimizedFileOriginal,
                    DocOcConfiguration.getInstance().imageQuality
                )
            }
            val outputExif =
                updateExifAndCopy(exif, optimizedFileOriginal.path, orientation)
            return@withContext Result.success(Pair(optimizedFileOriginal.path, outputExif))
        }
    }
}.getOrElse {
    // getOrElse unwraps the Result built inside; anything thrown is returned as a failure.
    return Result.failure(it)
}

suspend fun ImageCapture.takePicture(
    context: Context,
    outputFileOptions: ImageCapture.OutputFileOptions
): Pair<String, ExifInterface> {
    val applicationContext = context.applicationContext
    // suspendCoroutine is not cancellable, so the caller waits until CameraX reports either a save
    // or an error.
    val path = suspendCoroutine<String> { cont ->
        takePicture(
            outputFileOptions,
            ContextCompat.getMainExecutor(applicationContext),
            object : ImageCapture.OnImageSavedCallback {
                override fun onImageSaved(outputFileResults: ImageCapture.OutputFileResults) {
                    // The URI's path component is used as a file path; a null savedUri throws
                    // NullPointerException.
                    val path = outputFileResults.savedUri?.path!!
                    cont.resume(path)
                }

                override fun onError(exception: ImageCaptureException) {
                    // The ImageCaptureException is rethrown to the caller at the suspension point.
                    cont.resumeWithException(exception)
                }
            }
        )
    }
    return Pair(path, ExifInterface(path))
}

/**
 * Blocking file I/O runs on Dispatchers.IO.
 */
suspend fun updateExifAndCopy(exif: ExifInterface, path: String, orientation: Int? = null): ExifInterface =
    withContext(Dispatchers.IO) {
        val tagsToCopy = arrayOf(
            ExifInterface.TAG_DATETIME,
            ExifInterface.TAG_DATETIME_DIGITIZED,
            ExifInterface.TAG_FLASH,
            ExifInterface.TAG_FOCAL_LENGTH,
            ExifInterface.TAG_MAKE,
            ExifInterface.TAG_MODEL,
            ExifInterface.TAG_USER_COMMENT
        )
        val newExif = ExifInterface(path)
        // Only tags present in the source are written; absent ones keep whatever the target file
        // already holds.
        tagsToCopy.forEach { tag ->
            exif.getAttribute(tag)?.let { value ->
                newExif.setAttribute(tag, value)
            }
        }

        // The device-info string is written only when neither the source nor the target has a user
        // comment.
        if (!newExif.hasAttribute(ExifInterface.TAG_USER_COMMENT)) {
            newExif.setAttribute(ExifInterface.TAG_USER_COMMENT, getDeviceInfo(orientation))
        }
        // saveAttributes writes the tags into the file at path; without it they would stay in
        // memory only.
        newExif.saveAttributes()
        return@withContext newExif
    }

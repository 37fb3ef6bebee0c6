/*
 * Turns a string into a QR code bitmap with ZXing and shows it in Compose. showQrCode measures the
 * available width and hands it to produceQrCodeAsState, which converts it to pixels and runs the
 * private encoder on Dispatchers.Default. The state stays null until a bitmap arrives, and also
 * stays null when encoding fails. The image is drawn as a full-width square, and the screen
 * brightness effect is requested at 1f while the code is shown.
 */
package app.ui.components

import android.graphics.Bitmap
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.produceState
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import app.core.AppLogger
import app.ui.effects.ScreenBrightnessEffect
import com.google.zxing.BarcodeFormat
import com.google.zxing.EncodeHintType
import com.google.zxing.qrcode.QRCodeWriter
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

object QrCode {

    /**
     * Maps friendly names onto ZXing levels; note that High maps to Q and Highest to H.
     */
    enum class ErrorLevel(val level: ErrorCorrectionLevel) {
        Low(ErrorCorrectionLevel.L),
        Medium(ErrorCorrectionLevel.M),
        High(ErrorCorrectionLevel.Q),
        Highest(ErrorCorrectionLevel.H)
    }

    private fun encodeBitmap(
        content: String,
        sizePx: Int,
        foregroundColor: Color,
        backgroundColor: Color,
        errorCorrectionLevel: ErrorCorrectionLevel,
    ): Bitmap? {
        return try {
            // A margin of 1 leaves a one-module quiet zone, and UTF-8 lets non-ASCII text be
            // encoded.
            val hints = mapOf(
                EncodeHintType.ERROR_CORRECTION to errorCorrectionLevel,
                EncodeHintType.CHARACTER_SET to "UTF-8",
                EncodeHintType.MARGIN to 1,
            )

            val writer = QRCodeWriter()
            // Clamps the requested size to 64..2048 px, so for example 3000 px encodes at 2048 and
            // the Image scales it up to fit.
            val matrixSize = sizePx.coerceIn(64, 2048)
            // Content is trimmed first, so leading or trailing whitespace never ends up in the
            // code.
            val bitMatrix = writer.encode(
                content.trim(),
                BarcodeFormat.QR_CODE,
                matrixSize,
                matrixSize,
                hints,
            )
            val width = bitMatrix.width
            val height = bitMatrix.height
            val foreground = foregroundColor.toArgb()
            val background = backgroundColor.toArgb()
            // RGB_565 has no alpha channel, so translucent colors lose their transparency here.
            val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.RGB_565)
            // Paint every matrix cell: set cells in the foreground color, the rest in the background color
            for (x in 0 until width) {
                for (y in 0 until height) {
                    // A true cell marks a dark module.
                    bitmap.setPixel(x, y, if (bitMatrix[x, y]) foreground else background)
                }
            }
            bitmap
        } catch (e: Throwable) {
            // Any Throwable ends here, such as content too long for the chosen level; returning
            // null keeps the state null, so nothing is drawn.
            AppLogger.warn(e) { "Could not create qr code for content $content" }
            null
        }
    }

    @Composable
    fun showQrCode(
        data: String,
        modifier: Modifier = Modifier,
        foregroundColor: Color = Color.Black,
        backgroundColor: Color = Color.White,
        errorLevel: ErrorLevel = ErrorLevel.Medium,
    ) {
        BoxWithConstraints(
            modifier = modifier,
        ) {
            // The qr code is rendered at the available width
            produceQrCodeAsState(
                content = data,
                sizeDp = maxWidth,
                foregroundColor = foregroundColor,
                backgroundColor = backgroundColor,
                errorLevel = errorLevel,
            ).value?.let {
                // Composed only once a bitmap exists; while the state is null the box stays empty.
                Image(
                    bitmap = it,
                    contentDescription = null,
                    modifier = Modifier.fillMaxWidth().aspectRatio(1f),
                    contentScale = ContentScale.Fit,
                )
            }
        }

        // Runs on every composition of showQrCode, even before the bitmap is ready.
        ScreenBrightnessEffect(brightness = 1f)
    }

    @Composable
    fun produceQrCodeAsState(
        content: String,
        sizeDp: Dp = 512.dp,
        foregroundColor: Color = Color.Black,
        backgroundColor: Color = Color.White,
        errorLevel: ErrorLevel = ErrorLevel.Medium,
    ): State<ImageBitmap?> {
        val density = LocalDensity.current
        // Rounds to whole pixels; for example 300.dp at density 2.625 gives 787.5, which rounds to
        // 788.
        val sizePx = with(density) { sizeDp.roundToPx() }

        // When a key changes, the producer restarts, and the old bitmap stays in the state until
        // the new one is assigned.
        return produceState(
            null as ImageBitmap?,
            content,
            sizePx,
            foregroundColor,
            backgroundColor,
            errorLevel,
        ) {
            // Keyed on content, size, colors and level, so encoding runs again whenever any of
            // them changes.
            value = withContext(Dispatchers.Default) {
                encodeBitmap(
                    content = content,
                    sizePx = sizePx,
                    foregroundColor = foregroundColor,
                    backgroundColor = backgroundColor,
                    errorCorrectionLevel = errorLevel.level,
                )?.asImageBitmap()
            }
        }
    }
}

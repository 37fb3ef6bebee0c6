/*
 * Opens the Google Play services code scanner for QR codes as soon as the screen enters
 * composition, and passes its outcome to the view model as one of three intents.
 * QuariDexScannerScreen records a screen view, then ScannerContent hosts CodeScannerEffect in a
 * full-size Box. The effect builds a scanner client and starts one scan inside a LaunchedEffect.
 * The Task listeners send success, cancel and failure to the matching callback.
 */
package quaridex

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import app.compose.support.screenTrack
import quaridex.QuariDexScannerViewModel.Intent2.HandleScanCancel
import quaridex.QuariDexScannerViewModel.Intent2.HandleScanComplete
import quaridex.QuariDexScannerViewModel.Intent2.HandleScanError
import com.google.mlkit.vision.barcode.common.Barcode
import com.google.mlkit.vision.codescanner.GmsBarcodeScanner
import com.google.mlkit.vision.codescanner.GmsBarcodeScannerOptions
import com.google.mlkit.vision.codescanner.GmsBarcodeScanning
import org.koin.androidx.compose.koinViewModel
import tracking.Tracker

@Composable
private fun CodeScannerEffect(
    onScanComplete: (String) -> Unit = {},
    onScanError: (Exception) -> Unit = {},
    onScanCancel: () -> Unit = {}
) {
    val context = LocalContext.current
    val options = GmsBarcodeScannerOptions.Builder()
        .setBarcodeFormats(Barcode.FORMAT_QR_CODE)
        .build()
    // A new client is built on each recomposition, but only the one captured by the first
    // LaunchedEffect run is used to scan.
    val scanner = GmsBarcodeScanning.getClient(context, options)
    // The scan is started once; the latest callbacks are read when it starts.
    val currentOnScanComplete by rememberUpdatedState(onScanComplete)
    val currentOnScanError by rememberUpdatedState(onScanError)
    val currentOnScanCancel by rememberUpdatedState(onScanCancel)
    // Keyed on Unit, so recomposition never starts a second scan. Leaving composition and entering
    // it again starts a new one.
    LaunchedEffect(Unit) {
        scanner.startScanner(currentOnScanComplete, currentOnScanError, currentOnScanCancel)
    }
}

private fun GmsBarcodeScanner.startScanner(
    onScanComplete: (String) -> Unit,
    onScanError: (Exception) -> Unit,
    onScanCancel: () -> Unit
) {
    // A null rawValue is passed on as an empty string, so onScanComplete always receives a
    // non-null String.
    startScan()
        .addOnSuccessListener { barcode -> onScanComplete(barcode.rawValue.orEmpty()) }
        .addOnCanceledListener { onScanCancel() }
        .addOnFailureListener { e -> onScanError(e) }
}

@Composable
fun QuariDexScannerScreen(viewModel: QuariDexScannerViewModel = koinViewModel()) {
    screenTrack { Tracker.Screen.QuariDexScannerScreen }
    ScannerContent(
        onScanComplete = { viewModel::handleIntent.invoke(HandleScanComplete(barcode = it)) },
        onScanError = { viewModel::handleIntent.invoke(HandleScanError(exception = it)) },
        onScanCancel = { viewModel::handleIntent.invoke(HandleScanCancel) }
    )
}

@Composable
private fun ScannerContent(
    onScanComplete: (String) -> Unit = {},
    onScanError: (Exception) -> Unit = {},
    onScanCancel: () -> Unit = {},
) {
    Box(
        modifier = Modifier.fillMaxSize(),
    ) {
        CodeScannerEffect(
            onScanComplete = onScanComplete,
            onScanError = onScanError,
            onScanCancel = onScanCancel
        )
    }
}

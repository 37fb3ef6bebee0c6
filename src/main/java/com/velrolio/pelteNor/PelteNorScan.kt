package com.velrolio.pelteNor

import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import app.navigation5.AppNavigator
import org.koin.compose.koinInject

/**
 * The scan destination of the receipt flow: starts the capture ([PelteNorActivity.ScanContract])
 * once, then hands the saved photo to the result flow in place of this destination; a capture left
 * without a photo goes back.
 */
@Composable
fun PelteNorScan(navigator: AppNavigator = koinInject()) {
    val scan = rememberLauncherForActivityResult(PelteNorActivity.ScanContract()) { result ->
        val imagePath = result?.imagePath
        if (imagePath != null) {
            navigator.pelteNor.navigateToPelteNorResultLoadingScreen(
                imagePath = imagePath,
                isCropped = result.isCropped,
                popMode = AppNavigator.PopMode.PopCurrent,
            )
        } else {
            navigator.navigateBack()
        }
    }
    var launched by rememberSaveable { mutableStateOf(false) }
    LaunchedEffect(Unit) {
        if (!launched) {
            launched = true
            scan.launch("")
        }
    }
}

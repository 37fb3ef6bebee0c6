package quaridex

import androidx.activity.compose.BackHandler
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import app.compose.support.screenTrack
import app.core.ui.LottieAnimation
import app.screens.ScreenVisual
import app.screens.drawLottieScreen
import org.koin.androidx.compose.koinViewModel
import tracking.Tracker

@Composable
fun SuccessScreen(viewModel: QuariDexSuccessViewModel = koinViewModel()) {
    screenTrack {
        successState()
    }
    // System back sends the same close intent as the button, so leaving this screen always goes
    // through the view model's navigation instead of a plain pop.
    BackHandler { handleDismiss(viewModel) }
    showActionButton { handleClose(viewModel) }
}

private fun successState() = Tracker.Screen.QuariDexSuccessScreen

/**
 * Identical to handleClose, so back, the close icon and the primary button all end in HandleClose.
 */
private fun handleDismiss(viewModel: QuariDexSuccessViewModel) {
    viewModel.sendIntent(QuariDexSuccessViewModel.QuariDexSuccessIntent.HandleClose)
}

private fun handleClose(viewModel: QuariDexSuccessViewModel) {
    viewModel.sendIntent(QuariDexSuccessViewModel.QuariDexSuccessIntent.HandleClose)
}

@Composable
private fun showActionButton(onClick: () -> Unit = {}) {
    drawLottieScreen(
        animation = ScreenVisual.Animation(LottieAnimation.Success),
        title = AnnotatedString(stringResource(R.string.benefit_code_success_title)),
        content = {},
        onPrimaryButtonClick = onClick,
        primaryButtonText = stringResource(R.string.benefit_code_success_button),
        // Closing the screen behaves like the primary button
        onClose = onClick,
    )
}

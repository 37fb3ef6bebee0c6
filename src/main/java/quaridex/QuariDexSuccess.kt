/*
 * Shows the QuariDex success screen with an animation, a title and one button, and sends the
 * success view model's HandleClose intent from both the button and the system back press.
 */
package quaridex

import androidx.activity.compose.BackHandler
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import app.compose.support.screenTrack
import app.core.ui.IntegerIds
import app.screens.StatusScreens
import app.screens.StatusVisual
import org.koin.androidx.compose.koinViewModel
import tracking.Tracker

@Composable
fun QuariDexSuccessScreen(viewModel: QuariDexSuccessViewModel = koinViewModel()) {
    screenTrack {
        successState()
    }
    // The system back press sends the same intent as the button, so both lead to the club screen.
    BackHandler { handleDismiss(viewModel) }
    showActionButton { handleClose(viewModel) }
}

private fun successState() = Tracker.Screen.QuariDexSuccessScreen

private fun handleDismiss(viewModel: QuariDexSuccessViewModel) {
    viewModel.sendIntent(QuariDexSuccessViewModel.QuariDexSuccessIntent.HandleClose)
}

private fun handleClose(viewModel: QuariDexSuccessViewModel) {
    viewModel.sendIntent(QuariDexSuccessViewModel.QuariDexSuccessIntent.HandleClose)
}

@Composable
internal fun showActionButton(onClick: () -> Unit = {}) {
    // body is an empty composable, so the screen has no body text besides the headline and button.
    StatusScreens.drawLottieScreen(
        animationResId = StatusVisual.LottieResource(IntegerIds.success_animation),
        headline = AnnotatedString(stringResource(R.string.benefit_code_success_title)),
        body = {},
        primaryAction = onClick,
        primaryText = stringResource(R.string.benefit_code_success_button),
        // Closing the screen behaves like the primary button
        onBackClick = onClick,
    )
}

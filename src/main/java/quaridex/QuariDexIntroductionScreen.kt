/*
 * Builds the introduction screen, which shows an icon, a headline, an HTML FAQ body and two
 * actions, and turns each user action into an Intent for the view model's handleIntent. The scan
 * action does not navigate directly. It first runs the suspend availability check in a coroutine,
 * and the Intent that check returns decides where navigation goes. The private content composable
 * only receives callbacks, so every navigation choice is made in the view model.
 */
package quaridex

import android.content.Context
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import app.compose.support.NavigationIcon
import app.compose.support.screenTrack
import app.playservices.PlayServiceUtils
import app.playservices.PlayServiceUtils.Availability
import app.playservices.PlayServicesErrorType
import androidx.compose.material3.Icon
import androidx.compose.ui.res.painterResource
import app.screens.StatusScreens
import app.ui.components.HtmlRenderer
import quaridex.QuariDexIntroductionViewModel.Intent
import com.google.mlkit.vision.codescanner.GmsBarcodeScanning
import kotlinx.coroutines.launch
import org.koin.androidx.compose.koinViewModel
import tracking.Tracker

@Composable
fun QuariDexIntroductionScreen(viewModel: QuariDexIntroductionViewModel = koinViewModel()) {
    // This scope is cancelled when the screen leaves composition, which also cancels an
    // availability check that is still running, so no navigation follows from it.
    val coroutineScope = rememberCoroutineScope()
    val context = LocalContext.current
    screenTrack { Tracker.Screen.QuariDexIntroductionScreen }
    QuariDexIntroductionContent(
        onPrimaryClick = {
            coroutineScope.launch {
                // handleIntent runs only after checkPlayServices returns, so a second tap while a
                // check is still running launches a second, independent check.
                viewModel.handleIntent(checkPlayServices(context))
            }
        },
        onSecondaryClick = { viewModel.handleIntent(Intent.NavigateToManualInput) },
        onTertiaryClick = { viewModel.handleIntent(Intent.NavigateBack) },
        onValueChange = { viewModel.handleIntent(Intent.NavigateUri(it)) }
    )
}

/**
 * Every callback defaults to a no-op, so the content can be composed with no view model at all.
 */
@Composable
private fun QuariDexIntroductionContent(
    onPrimaryClick: () -> Unit = {},
    onSecondaryClick: () -> Unit = {},
    onTertiaryClick: () -> Unit = {},
    onValueChange: (String) -> Unit = {}
) {
    val title = AnnotatedString(stringResource(R.string.ei_benefit_code_header))
    val scanLabel = stringResource(R.string.ei_benefit_code_scan_action)
    val manualInputLabel = stringResource(R.string.ei_benefit_code_manual_input_action)
    // The back arrow and the tertiary callback share one handler. Links tapped inside the FAQ HTML
    // are passed on as strings to onValueChange, which the screen wraps in NavigateUri.
    StatusScreens.drawLambdaScreen(
        icon = { Icon(painter = painterResource(QuariDexIcons.introduction.resId), contentDescription = null) },
        headline = title,
        body = {
            HtmlRenderer.showHtml(
                html = stringResource(R.string.ei_benefit_code_faq_content),
                modifier = Modifier.fillMaxWidth(),
                onLinkClick = onValueChange
            )
        },
        onBackClick = onTertiaryClick,
        primaryText = scanLabel,
        primaryAction = onPrimaryClick,
        secondaryText = manualInputLabel,
        secondaryAction = onSecondaryClick,
        navigationIcon = NavigationIcon.Back
    )
}

/**
 * Only the available case checks the scanner module; any other availability goes to the error
 * screen carrying its errorCode, so the module is never checked without Play services.
 */
private suspend fun checkPlayServices(context: Context): Intent {
    // The else branch reads internalErrorCode from whatever non-available result this returns, so
    // every Availability value must carry that code.
    val availability = PlayServiceUtils.getAvailability(context)
    return if (availability is Availability.PlayServicesAvailable) {
        // Play services available
        val codeScanner = GmsBarcodeScanning.getClient(context)
        if (PlayServiceUtils.isModuleAvailable(context, codeScanner)) {
            // module available -> navigate to scanner
            Intent.NavigateToQuariDexScanner
        } else {
            // module not yet available -> show module loading screen
            Intent.NavigateToPlayServiceModuleLoadingScreen
        }
    } else {
        // Play services not available
        Intent.NavigateToPlayServicesUnavailableErrorScreen(
            PlayServicesErrorType.PlayServicesUnavailable,
            availability.internalErrorCode
        )
    }
}

/*
 * A developer menu. DevelopmentScreen collects the view model's state and passes it, along with
 * sendViewIntent, to a stateless content composable that turns every user action into a
 * ViewIntent. The content shows user traits, an optional registration deeplink, then one button
 * per action, inside a pull-to-refresh column whose indicator follows LoadState.Loading.
 */
package app.development

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import app.compose.support.rememberViewModelState
import app.core.ui.LoadState
import app.core.ui.spaceSmall
import app.development.DevelopmentScreenViewModel.ViewIntent
import app.screens.PullRefreshScreen
import app.ui.components.ButtonComposables
import app.ui.components.TextComposables
import org.koin.androidx.compose.koinViewModel
import theme.defaultSpacing

@Composable
fun DevelopmentScreen(viewModel: DevelopmentScreenViewModel = koinViewModel()) {
    // viewState is delegated, so every read goes through the remembered state, and a new state
    // triggers recomposition.
    val viewState by rememberViewModelState(viewModel)
    DevelopmentScreenContent(viewState, viewModel::sendViewIntent)
}

/**
 * onIntent defaults to a no-op, so the content can be rendered with a fixed ViewState and no view
 * model.
 */
@Composable
fun DevelopmentScreenContent(
    viewState: DevelopmentScreenViewModel.ViewState,
    onIntent: (ViewIntent) -> Unit = {},
) {
    val context = LocalContext.current
    val colors = MaterialTheme.colorScheme
    // remember keeps the same host across recompositions, so a snackbar that is showing is not
    // lost.
    val snackbar = remember { SnackbarHostState() }
    // Each message is shown once; SnackbarShown clears it.
    LaunchedEffect(viewState.snackbarMessage) {
        viewState.snackbarMessage?.let {
            // showSnackbar suspends until the snackbar is dismissed, so SnackbarShown is sent only
            // afterwards. If the message changes first, the effect is cancelled and that message
            // never reports SnackbarShown.
            snackbar.showSnackbar(it)
            onIntent(ViewIntent.SnackbarShown)
        }
    }
    // System back takes the same path as the toolbar's, which may lead to the club screen.
    BackHandler { onIntent(ViewIntent.NavigateBack) }
    // One modifier is shared by every text and button row.
    val rowModifier = Modifier.fillMaxWidth().padding(horizontal = defaultSpacing, vertical = spaceSmall)

    PullRefreshScreen.LazyColumnScreen(
        title = stringResource(R.string.development_title),
        isRefreshEnabled = true,
        isRefreshing = viewState.state == LoadState.Loading,
        onRefresh = { onIntent(ViewIntent.Refresh) },
        snackbarHostState = snackbar,
        onBack = { onIntent(ViewIntent.NavigateBack) },
    ) {
        // Each trait is shown as its label's string, a colon, then its value.
        items(viewState.userTraits) { trait ->
            TextComposables.showText("${stringResource(trait.label)}: ${trait.value}", rowModifier)
        }
        viewState.registrationDeeplink?.let { link ->
            item { TextComposables.showText(link, rowModifier) }
        }
        // The list is rebuilt on every recomposition, so the Login entry appears or disappears as
        // isLoggedIn changes.
        val actions = buildList<Pair<Int, ViewIntent>> {
            if (!viewState.isLoggedIn) add(R.string.development_login to ViewIntent.Login)
            add(R.string.development_start_registration to ViewIntent.StartRegistration)
            add(R.string.development_mess_with_credentials to ViewIntent.MessWithCredentials)
            // This intent captures the current context and color scheme when the list is built.
            add(R.string.development_keycloak_authentication to ViewIntent.LaunchKeycloakAuthentication(context, colors))
            add(R.string.development_keycloak_logout to ViewIntent.LaunchKeycloakLogout)
            add(R.string.development_ui_components to ViewIntent.ShowUIComponents)
            add(R.string.development_crash to ViewIntent.Crash)
        }
        // Each Pair is destructured into the button's string resource and the intent sent on
        // click.
        items(actions) { (text, intent) ->
            ButtonComposables.defaultButton(
                text = stringResource(text),
                modifier = rowModifier,
                onClick = { onIntent(intent) },
            )
        }
    }
}

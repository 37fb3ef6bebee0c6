/*
 * Renders the settings list from SettingsScreenViewModel's state and forwards toggles, back and
 * the privacy policy click as ViewIntents. It also listens for Boolean results that the
 * notification and location permission screens leave on the SettingsRoute back stack entry, and
 * commits them through the view model. A permission chosen on another screen therefore reaches the
 * switches when this one resumes.
 */
package app.permission.ui

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import app.compose.support.rememberViewModelState
import app.core.ui.spaceLarge
import app.development.R
import app.location2.LocationPermissionViewModel
import app.notifications.permission.NotificationPermissionViewModel
import app.navigation.ObserveNavigationResult
import app.permission.ui.SettingsScreenViewModel.ViewIntent
import app.screens.PullRefreshScreen
import app.ui.components.ClubSpacer
import app.ui.components.SettingsSwitchRow
import app.ui.components.TextComposables
import navigation.SettingsRoute
import org.koin.androidx.compose.koinViewModel

/** The settings: one switch row per setting, then the privacy policy link. */
@Composable
fun PermissionScreen(viewModel: SettingsScreenViewModel = koinViewModel()) {
    val viewState by rememberViewModelState(viewModel)
    // The notification permission screen reports whether push notifications were granted.
    ObserveNavigationResult<SettingsRoute, Boolean>(NotificationPermissionViewModel.NOTIFICATION_RESULT_KEY_NOTIFICATION_PERMISSION) {
        // Both observers look up the SettingsRoute entry, and NavController.getBackStackEntry
        // throws IllegalArgumentException if that route is not on the back stack, so this screen
        // must be shown under it.
        viewModel.handleIntent(ViewIntent.CommitNotificationPermission(it))
    }
    // The location permission screen reports whether location use was granted.
    ObserveNavigationResult<SettingsRoute, Boolean>(LocationPermissionViewModel.KEY_LOCATION_PERMISSION) {
        viewModel.handleIntent(ViewIntent.CommitCustomLocationPermission(it))
    }
    PullRefreshScreen.LazyColumnScreen(
        title = stringResource(R.string.settings_title),
        onBack = { viewModel.handleIntent(ViewIntent.NavigateBack) },
    ) {
        // Rows are keyed by setting type, so each type may appear only once; the spacer after each
        // row also follows the last one.
        items(viewState.settingItems, key = { it.type }) { item ->
            SettingsSwitchRow(
                checked = item.isChecked,
                onCheckedChange = { viewModel.handleIntent(ViewIntent.SwitchSettingItem(item, it)) },
                title = stringResource(item.titleResId),
                subtitle = item.noteResId?.let { stringResource(it) },
            ).renderSettingsRow()
            ClubSpacer()
        }
        item {
            // clickable comes before padding, so the padded area around the text can also be
            // tapped.
            TextComposables.BodyText(
                text = stringResource(R.string.settings_privacy_policy),
                modifier = Modifier
                    .fillMaxWidth()
                    .clickable { viewModel.handleIntent(ViewIntent.NavigateToPrivacyPolicy) }
                    .padding(spaceLarge),
            )
        }
    }
}

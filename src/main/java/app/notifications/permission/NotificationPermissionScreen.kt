/*
 * Shows the notification permission prompt as a status icon screen with HTML body text and two
 * buttons, each forwarding an intent to the view model. The screen is tracked on composition, and
 * the empty BackHandler swallows the system back gesture, so the user has to pick an option.
 */
package app.notifications.permission

import androidx.activity.compose.BackHandler
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString

import app.compose.support.NavigationIcon
import app.compose.support.screenTrack
import app.core.ui.DrawableIds
import app.core.ui.StringIds
import app.format.HtmlParser
import app.screens.StatusVisual.IconResource
import app.screens.StatusScreens

import tracking.Tracker

import org.koin.androidx.compose.koinViewModel

@Composable
fun NotificationPermissionScreen(
    viewModel: NotificationPermissionViewModel = koinViewModel()
) {
    screenTrack { Tracker.Screen.NotificationPermissionScreen }

    BackHandler { }

    fun onAllow() {
        viewModel.handleIntent(NotificationPermissionViewModel.Intent.NavigateToPrivacyPolicy)
    }

    fun onDeny() {
        viewModel.handleIntent(NotificationPermissionViewModel.Intent.AcceptPushNotifications)
    }

    fun onLater() {
        viewModel.handleIntent(NotificationPermissionViewModel.Intent.RejectPushNotifications)
    }

    // The function references are passed by position, so their order decides which intent each
    // callback in PermissionContent sends.
    PermissionContent(::onAllow, ::onDeny, ::onLater)
}

@Composable
private fun PermissionContent(
    onAllow: () -> Unit = { },
    onDeny: () -> Unit = { },
    onLater: () -> Unit = { },
) {
    val privacyPolicy = stringResource(StringIds.notificationPermissionText)
    // Parsing is remembered per string, so it reruns only when the localized text changes, for
    // example after a locale switch.
    val htmlText = remember(privacyPolicy) { HtmlParser.parse(privacyPolicy) }
    val deny = stringResource(StringIds.notificationPermissionDeny)
    val allow = stringResource(StringIds.notificationPermissionAllow)
    // The title is wrapped as an AnnotatedString without any styling.
    val title = AnnotatedString(stringResource(StringIds.notificationPermissionTitle))

    // Link taps in the HTML text call onAllow (the privacy policy), the allow button calls onDeny
    // (accept) and the deny button calls onLater (reject).
    StatusScreens.drawIconScreen(
        headline = title,
        body = htmlText,
        primaryText = allow,
        onLinkClick = { onAllow() },
        primaryAction = { onDeny() },
        icon = IconResource(DrawableIds.notificationPermissionIcon),
        secondaryText = deny,
        secondaryAction = { onLater() },
        navigationIcon = NavigationIcon.Hidden,
    )
}

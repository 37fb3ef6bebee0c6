/*
 * Stacks the follow-mode toggle above a compass button in a column that fades with visible. Toggle
 * clicks pass the current location-enabled flag to onToggle, and the compass rotates with
 * compassState and forwards clicks to onClick.
 */
package app.map.sheet

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import app.core.ui.isLocationEnabled
import app.core.ui.spaceLarge
import mapcamera.LocationFollowMode

/**
 * The default compassState is a remembered 0, so the compass stays hidden unless callers pass
 * their own state.
 */
@Composable
fun ShowCompassFab(
    modifier: Modifier = Modifier,
    mode: LocationFollowMode = LocationFollowMode.None,
    compassState: State<Int> = remember { mutableIntStateOf(0) },
    visible: Boolean = true,
    onClick: () -> Unit = {},
    onToggle: (Boolean) -> Unit = {},
) {
    AnimatedVisibility(
        visible = visible,
        modifier = modifier,
        enter = fadeIn(),
        exit = fadeOut()
    ) {
        // Captured here so the click lambda can check location status when tapped.
        val context = LocalContext.current
        Column(verticalArrangement = Arrangement.spacedBy(spaceLarge)) {
            // The compass button is only shown while the compass state is non-zero
            val showCompass by remember(compassState) { derivedStateOf { compassState.value != 0 } }
            ShowIconButton(
                Modifier,
                mode,
                onClick = { onToggle(context.isLocationEnabled) },
            )
            // With derivedStateOf, an angle going from 15 to 30 keeps showCompass true and starts
            // no fade; only moving to or from 0 does.
            AnimatedVisibility(
                visible = showCompass,
                enter = fadeIn(),
                exit = fadeOut()
            ) {
                DrawCompassButton(compassState, onClick)
            }
        }
    }
}

/*
 * Renders a preview column of four club headers, two tinted with hex colors parsed during
 * composition and two given a null color, plus a separate bordered rectangle with a fixed aspect
 * ratio. The two composables share no state, and every header gets the same full-width padded
 * modifier with its content taken from ClubHeaderContent.
 */
package app.ui.preview

import android.graphics.Color
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.graphics.Color as ComposeColor
import app.core.ui.spaceLarge
import app.ui.components.HeaderComposables
import app.ui.components.SurfaceComposables

    @Composable
    fun ColorSwatches() {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(spaceLarge),
            verticalArrangement = Arrangement.spacedBy(spaceLarge)
        ) {
            // Color.parseColor returns an ARGB Int and throws IllegalArgumentException on a string
            // it cannot parse; a six-digit hex gets full alpha, so this tint is opaque.
            HeaderComposables.ClubHeader(
                color = ComposeColor(Color.parseColor("#B3B3B3")),
                modifier = Modifier.fillMaxWidth().padding(spaceLarge),
                content = ClubHeaderContent.silverClubHeader
            )
            HeaderComposables.ClubHeader(
                color = ComposeColor(Color.parseColor("#C3A36B")),
                modifier = Modifier.fillMaxWidth().padding(spaceLarge),
                content = ClubHeaderContent.goldClubHeader
            )
            // The null color is handed to the header unchanged; how a missing tint is drawn is
            // decided inside ClubHeader.
            HeaderComposables.ClubHeader(
                color = null,
                modifier = Modifier.fillMaxWidth().padding(spaceLarge),
                content = ClubHeaderContent.joinClubPrompt
            )
            HeaderComposables.ClubHeader(
                color = null,
                modifier = Modifier.fillMaxWidth().padding(spaceLarge),
                content = ClubHeaderContent.errorStatusMessage
            )
        }
    }


    @Composable
    internal fun showBorderedChip() {
        // aspectRatio derives height from the filled width, so a 440dp wide rectangle comes out
        // about 200dp tall (440 / 2.1987178).
        SurfaceComposables.DrawRectangle(
            modifier = Modifier.fillMaxWidth().aspectRatio(2.1987178f),
            shape = RoundedCornerShape(8.dp),
            surfaceColor = MaterialTheme.colorScheme.surface,
            borderWidth = 4.dp,
            content =
                ClubHeaderContent.emptyHeader
        )
    }

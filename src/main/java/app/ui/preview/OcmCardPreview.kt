/*
 * Draws one full-width clickable container card whose elevation and centred label both come from
 * index. The card holds a padded Box containing a label from TextComposables. Several calls with
 * rising index give a row of cards at increasing elevation.
 */
package app.ui.preview

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.core.ui.spaceLarge
import app.ui.components.ContentContainer
import app.ui.components.TextComposables

/**
 * Index is treated as zero-based: index 2 yields an elevation of 3.dp and the label "3 px", and
 * index 0 yields 1.dp and "1 px".
 */
@Composable
fun OcmCardSample(index: Int) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(spaceLarge),

        verticalArrangement = Arrangement.spacedBy(8.dp),
        horizontalAlignment = Alignment.Start,
    ) {
        with(ContentContainer) {
            ContentWithModifier(
                modifier = Modifier
                    .fillMaxWidth(),
                elevation = (index + 1).dp,
                onClick = { },
            ) {
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(spaceLarge),
                    contentAlignment = Alignment.Center,
                ) {
                    with(TextComposables) {
                        showLabelText(text = "${index + 1} px")
                    }
                }

            }
        }

    }
}

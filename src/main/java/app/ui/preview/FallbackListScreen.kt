/*
 * Previews the fallback components by stacking two full-size fallbacks and one compact fallback in
 * a centered column, each group under a centered headline. The two full-size calls differ only in
 * that the second omits actionButtonText, which shows the component with that parameter's default.
 * All text and icons are hard-coded sample values, and nothing here holds state.
 */
package app.ui.preview

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.core.ui.DrawableIds
import app.core.ui.FixedHeightSpacer
import app.core.ui.spaceMedium
import app.core.ui.spaceSmall
import app.ui.components.FallbackContent
import app.ui.components.TextComposables

        @Composable
        fun FallbackList() {
            // Children are centered horizontally and separated by 8dp, while the column itself is
            // inset by spaceMedium on every side.
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(spaceMedium),
                verticalArrangement = Arrangement.spacedBy(8.dp),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                TextComposables.showHeadlineText(
                    text = "Fallback List Item",
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(spaceMedium),
                    textAlign = TextAlign.Center
                )
                // painterResource resolves the drawable through the current composition, so it has
                // to be called inside a composable as it is here rather than prepared ahead of
                // time.
                FallbackContent.showFallback(
                    headline = "Fallback List Item",
                    body = "Infotext Lorem ipsum dolor sit amet, consetetur sadipscing elitr, sed diam nonumy eirmod tempor.",
                    icon = painterResource(DrawableIds.fallbackListImage),
                    actionButtonText = "Erneut veruchen"
                )
                FallbackContent.showFallback(
                    headline = "Fallback List Item",
                    body = "Infotext Lorem ipsum dolor sit amet, consetetur sadipscing elitr, sed diam nonumy eirmod tempor.",
                    icon = painterResource(DrawableIds.fallbackListImage),
                )
                // This fixed gap adds to the column's 8dp spacing, so the list-item group sits
                // further from the screen-item group.
                FixedHeightSpacer(spaceSmall)
                TextComposables.showHeadlineText(
                    text = "Fallback Screen Item",
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(spaceMedium),
                    textAlign = TextAlign.Center
                )
                // The compact variant gets the screen image instead of the list image, and the
                // same action button label as the first full-size call.
                FallbackContent.showFallbackCompact(
                    headline = "Fallback Screen Item",
                    body = "Infotext Lorem ipsum dolor sit amet, consetetur sadipscing elitr, sed diam nonumy eirmod tempor.",
                    icon = painterResource(DrawableIds.fallbackScreenImage),
                    actionButtonText = "Erneut veruchen"
                )
            }
        }

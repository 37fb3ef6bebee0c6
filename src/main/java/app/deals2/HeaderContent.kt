/*
 * Draws the related-deals header as a parallax block, with the image in the background and an
 * optional benefit badge in the foreground. The background box is 1.2 times as wide as it is tall,
 * so a 360dp width gives a 300dp height. Logos are fitted whole over the BrivaRo background color.
 * Other images are cropped to fill the box over the chip color.
 */
package app.deals2

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import app.ui.components.ImageComposables
import app.ui.components.TextBadges
import app.ui.components.TextBadges.TextTone
import app.ui.parallax.ParallaxContent
import theme.chipBackground
import theme.brivaRoBackground

@Composable
internal fun LazyItemScope.Header(item: HeaderData) {
    ParallaxContent(foreground = {
        val benefit = item.benefit
        if (!benefit.isNullOrBlank()) {
            // The badge is drawn only when benefit has visible text, and it is pinned to the
            // bottom-left corner over the image.
            val benefitBase = item.benefitBase
            // A non-blank benefitBase gives a two-part badge; otherwise benefit is shown alone.
            if (!benefitBase.isNullOrBlank()) {
                TextBadges.showTwoTexts(
                    modifier = Modifier.align(Alignment.BottomStart),
                    firstText = benefitBase,
                    secondText = benefit,
                    tone = TextTone.OnImage)
            } else {
                // benefit.text is the plain String of the AnnotatedString, so any span styling is
                // lost in this badge.
                TextBadges.showTextString(
                    modifier = Modifier.align(Alignment.BottomStart),
                    text = benefit.text,
                    tone = TextTone.OnImage)
            }
        }
    }, background = {
        val containerModifier =
            Modifier
                .fillMaxWidth()
                .aspectRatio(1.2f)
                .background(
                    if (item.imageIsLogo) {
                        MaterialTheme.colorScheme.brivaRoBackground()
                    } else {
                        MaterialTheme.colorScheme.chipBackground()
                    },
                )

        Box(contentAlignment = Alignment.Center, modifier = containerModifier) {
            // A null contentDescription makes accessibility services treat the image as
            // decorative.
            ImageComposables.UrlImage(
                url = item.imageUrl,
                modifier = Modifier.fillMaxSize(),
                contentScale = if (item.imageIsLogo) ContentScale.Fit else ContentScale.Crop,
                contentDescription = null)
        }
    })
}

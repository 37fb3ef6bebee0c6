/*
 * Renders small single-line text badges with a tinted, partly rounded background. Each public
 * entry point picks a text style, padding, corner shape and background colour, then hands off to
 * one of two private layouts: layoutTwoTexts places two texts side by side, and drawBadge places
 * one text with an optional pulsing dot in front. The background colour comes from a `when` over
 * TextTone, and the text colour comes from TextTone.resolveColor. Both read MaterialTheme, so they
 * must run during composition. The String overloads only wrap their argument in an AnnotatedString
 * with no styling and forward it.
 */
package app.ui.components

import Vf.levelColor
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import app.core.ui.spaceSmall
import app.core.ui.spaceTiny
import app.poi3.LiveUtilization
import theme.AppColors
import theme.Typography

object TextBadges {

    /**
     * Renders a bold caption-sized first text followed by a medium body-sized second text. Only
     * the top-end corner is rounded, because RoundedCornerShape leaves any corner not named at 0
     * dp.
     */
    @Composable
    fun showTwoTexts(
        firstText: AnnotatedString,
        secondText: AnnotatedString,
        modifier: Modifier = Modifier,
        tone: TextTone = TextTone.OnBackground
    ) {
        val primaryStyle =
            Typography.captionStyle(MaterialTheme.typography).copy(fontWeight = FontWeight.Bold)
        val secondaryStyle =
            Typography.body1Style(MaterialTheme.typography).copy(fontWeight = FontWeight.Medium)
        // The 2 dp vertical padding is set on the whole Row in layoutTwoTexts, so it surrounds
        // both texts.
        val spacing = PaddingValues(horizontal = spaceSmall, vertical = 2.dp)
        // This mapping is repeated in each public function. A new TextTone needs a branch here and
        // in every other copy, as well as in resolveColor, or these exhaustive `when` expressions
        // stop compiling.
        val badgeColor = when (tone) {
            TextTone.OnImage -> AppColors.onImageTagBackground(MaterialTheme.colorScheme)
            TextTone.OnBackground -> AppColors.overlayColor(MaterialTheme.colorScheme)
            TextTone.Active -> AppColors.toggleTrackColor(MaterialTheme.colorScheme)
        }
        layoutTwoTexts(
            firstText = firstText,
            secondText = secondText,
            badgeShape = RoundedCornerShape(bottomStart = 0.dp, topEnd = 4.dp),
            badgeColor = badgeColor,
            contentColor = tone.resolveColor(),
            firstTextStyle = primaryStyle,
            secondTextStyle = secondaryStyle,
            contentPadding = spacing,
            modifier = modifier
        )
    }

    /**
     * Differs from showTwoTexts only in two ways: both texts use the same bold caption style, and
     * the rounded 4 dp corner is at the top start instead of the top end.
     */
    @Composable
    fun showTwoTextsSecondary(
        firstText: AnnotatedString,
        secondText: AnnotatedString,
        modifier: Modifier = Modifier,
        tone: TextTone = TextTone.OnBackground
    ) {
        val firstStyle =
            Typography.captionStyle(MaterialTheme.typography).copy(fontWeight = FontWeight.Bold)
        val secondStyle =
            Typography.captionStyle(MaterialTheme.typography).copy(fontWeight = FontWeight.Bold)
        val spacing = PaddingValues(horizontal = spaceSmall, vertical = 2.dp)
        val badgeColor = when (tone) {
            TextTone.OnImage -> AppColors.onImageTagBackground(MaterialTheme.colorScheme)
            TextTone.OnBackground -> AppColors.overlayColor(MaterialTheme.colorScheme)
            TextTone.Active -> AppColors.toggleTrackColor(MaterialTheme.colorScheme)
        }
        layoutTwoTexts(
            firstText = firstText,
            secondText = secondText,
            badgeShape = RoundedCornerShape(topStart = 4.dp, bottomStart = 0.dp),
            badgeColor = badgeColor,
            contentColor = tone.resolveColor(),
            firstTextStyle = firstStyle,
            secondTextStyle = secondStyle,
            contentPadding = spacing,
            modifier = modifier
        )
    }

    /**
     * A convenience overload with the same look as showText, for callers that hold a plain String.
     */
    @Composable
    fun showTextString(
        text: String,
        modifier: Modifier = Modifier,
        tone: TextTone = TextTone.OnBackground
    ) {
        showText(
            text = AnnotatedString(text),
            modifier = modifier,
            tone = tone
        )
    }

    /**
     * Renders a single medium body-sized text with only the top-end corner rounded. It passes no
     * live indicator, so no pulsing dot is drawn.
     */
    @Composable
    fun showText(
        text: AnnotatedString,
        modifier: Modifier = Modifier,
        tone: TextTone = TextTone.OnBackground
    ) {
        val style = Typography.body1Style(MaterialTheme.typography).copy(fontWeight = FontWeight.Medium)
        // spaceTiny is used here rather than the fixed 2 dp of the two-text badges. In drawBadge
        // this padding is applied to the Text itself, not to the Row.
        val spacing = PaddingValues(horizontal = spaceSmall, vertical = spaceTiny)
        val badgeColor = when (tone) {
            TextTone.OnImage -> AppColors.onImageTagBackground(MaterialTheme.colorScheme)
            TextTone.OnBackground -> AppColors.overlayColor(MaterialTheme.colorScheme)
            TextTone.Active -> AppColors.toggleTrackColor(MaterialTheme.colorScheme)
        }
        drawBadge(
            text = text,
            badgeShape = RoundedCornerShape(bottomStart = 0.dp, topEnd = 4.dp),
            badgeColor = badgeColor,
            contentColor = tone.resolveColor(),
            textStyle = style,
            contentPadding = spacing,
            modifier = modifier,
            showLiveIndicator = null
        )
    }

    /**
     * Same as showText, except that it uses a bold caption style and rounds the top-start corner
     * instead of the top-end one.
     */
    @Composable
    fun showPlainText(
        text: String,
        modifier: Modifier = Modifier,
        tone: TextTone = TextTone.OnBackground
    ) {
        val style = Typography.captionStyle(MaterialTheme.typography).copy(fontWeight = FontWeight.Bold)
        val spacing = PaddingValues(horizontal = spaceSmall, vertical = spaceTiny)
        val badgeColor = when (tone) {
            TextTone.OnImage -> AppColors.onImageTagBackground(MaterialTheme.colorScheme)
            TextTone.OnBackground -> AppColors.overlayColor(MaterialTheme.colorScheme)
            TextTone.Active -> AppColors.toggleTrackColor(MaterialTheme.colorScheme)
        }
        drawBadge(
            text = AnnotatedString(text),
            badgeShape = RoundedCornerShape(topStart = 4.dp, bottomStart = 0.dp),
            badgeColor = badgeColor,
            contentColor = tone.resolveColor(),
            textStyle = style,
            contentPadding = spacing,
            modifier = modifier,
            showLiveIndicator = null
        )
    }

    /**
     * Wraps the String and forwards it with the live indicator unchanged. A null indicator gives a
     * badge with text only.
     */
    @Composable
    fun showStringWithIcon(
        text: String,
        modifier: Modifier = Modifier,
        showLiveIndicator: LiveUtilization? = null,
        tone: TextTone = TextTone.OnBackground
    ) {
        showTextWithIcon(
            text = AnnotatedString(text),
            modifier = modifier,
            showLiveIndicator = showLiveIndicator,
            tone = tone
        )
    }

    /**
     * The only variant with all four corners rounded at 4 dp and the only one that can show the
     * live dot, using a bold detail style.
     */
    @Composable
    fun showTextWithIcon(
        text: AnnotatedString,
        modifier: Modifier = Modifier,
        showLiveIndicator: LiveUtilization? = null,
        tone: TextTone = TextTone.OnBackground
    ) {
        val style = Typography.detailStyle(MaterialTheme.typography).copy(fontWeight = FontWeight.Bold)
        val spacing = PaddingValues(horizontal = spaceSmall, vertical = spaceTiny)
        val badgeColor = when (tone) {
            TextTone.OnImage -> AppColors.onImageTagBackground(MaterialTheme.colorScheme)
            TextTone.OnBackground -> AppColors.overlayColor(MaterialTheme.colorScheme)
            TextTone.Active -> AppColors.toggleTrackColor(MaterialTheme.colorScheme)
        }
        drawBadge(
            text = text,
            badgeShape = RoundedCornerShape(4.dp),
            badgeColor = badgeColor,
            contentColor = tone.resolveColor(),
            textStyle = style,
            contentPadding = spacing,
            modifier = modifier,
            showLiveIndicator = showLiveIndicator
        )
    }

    /**
     * Shared layout for the two-text badges. The Row is shrunk to its content and then clipped,
     * filled and padded, so the tinted area includes the padding.
     */
    @Composable
    private fun layoutTwoTexts(
        firstText: AnnotatedString,
        secondText: AnnotatedString,
        badgeShape: Shape,
        badgeColor: Color,
        contentColor: Color,
        firstTextStyle: TextStyle,
        secondTextStyle: TextStyle,
        contentPadding: PaddingValues,
        modifier: Modifier = Modifier
    ) {
        // The modifier order matters here. Clip comes before background, so the fill follows the
        // badge shape. Padding comes last, so it sits inside the coloured area rather than outside
        // it.
        Row(
            modifier = modifier
                .wrapContentWidth()
                .wrapContentHeight()
                .clip(badgeShape)
                .background(badgeColor)
                .padding(contentPadding),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Start
        ) {
            // The badge is as tall as its tallest text, plus 2 dp of padding above and below.
            // The second text is centred vertically within that height.
            Text(
                text = firstText,
                modifier = Modifier.defaultMinSize(minWidth = 0.dp, minHeight = 0.dp),
                color = contentColor,
                textAlign = TextAlign.Center,
                overflow = TextOverflow.Clip,
                maxLines = 1,
                style = firstTextStyle
            )
            // Like the first text, it is held to one line and clipped rather than ellipsised, so
            // text that does not fit is cut off at the badge edge.
            Text(
                text = secondText,
                modifier = Modifier,
                color = contentColor,
                textAlign = TextAlign.Center,
                overflow = TextOverflow.Clip,
                maxLines = 1,
                style = secondTextStyle
            )
        }
    }

    /**
     * Shared layout for the one-text badges. Padding is applied to the Text rather than the Row,
     * so an optional dot sits outside the text padding, with only its own start padding between it
     * and the badge edge.
     */
    @Composable
    private fun drawBadge(
        text: AnnotatedString,
        badgeShape: Shape,
        badgeColor: Color,
        contentColor: Color,
        textStyle: TextStyle,
        contentPadding: PaddingValues,
        modifier: Modifier = Modifier,
        showLiveIndicator: LiveUtilization? = null,
    ) {
        Row(
            modifier = modifier
                .wrapContentWidth()
                .wrapContentHeight()
                .clip(badgeShape)
                .background(badgeColor),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Start
        ) {
            // The transition is only created when an indicator is given. The dot's colour comes
            // from levelColor on that indicator.
            if (showLiveIndicator != null){
                // Pulse animation for live activity dot
                val infiniteTransition = rememberInfiniteTransition(label = "liveUtilization")
                // The value moves linearly from 1.5 to 0.5 over 1500 ms and then back, because the
                // repeat mode is Reverse, so one full pulse takes 3000 ms. For example, 750 ms
                // into a forward pass, the value is 1.0.
                val pulseAlpha by infiniteTransition.animateFloat(
                    initialValue = 1.5f,
                    targetValue  = 0.5f,
                    animationSpec = infiniteRepeatable(
                        animation = tween(durationMillis = 1500, easing = LinearEasing),
                        repeatMode = RepeatMode.Reverse,
                    ), label ="liveUtilization"
                )
                // Padding comes before size, so the start gap lies outside the 6 dp circle. Alpha
                // comes before background, so the pulsing value fades the coloured dot.
                Spacer(
                    modifier = Modifier
                        .padding(start = spaceSmall)
                        .size(6.dp)
                        .alpha(pulseAlpha)
                        .background(showLiveIndicator.levelColor(), CircleShape)
                )
            }
            // With no dot, this padding is the only space between the text and every badge edge.
            Text(
                text = text,
                modifier = Modifier.padding(contentPadding),
                color = contentColor,
                textAlign = TextAlign.Center,
                overflow = TextOverflow.Clip,
                maxLines = 1,
                style = textStyle
            )
        }
    }

    /**
     * Selects both the badge fill, chosen in each public function, and the text colour, chosen in
     * resolveColor.
     */
    enum class TextTone {
        OnImage,
        OnBackground,
        Active;

        @Composable
        fun resolveColor(): Color = when (this) {
            // Fixed white regardless of theme, unlike the other two tones, which follow the
            // current colour scheme.
            OnImage -> Color.White
            OnBackground -> MaterialTheme.colorScheme.onBackground
            Active -> MaterialTheme.colorScheme.primary
        }
    }
}

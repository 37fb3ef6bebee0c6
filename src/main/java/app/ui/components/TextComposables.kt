/*
 * Maps each text role of the app onto one style of the app's type scale. Every call ends in one of
 * two private StyledText overloads, which hand the style and layout options to Material Text. Each
 * scale step has a plain String entry point. Resource-id variants resolve the string with
 * stringResource and call that entry point, and AnnotatedString variants go to the second
 * overload. Many functions only forward to another one of the same style, so changing an entry
 * point changes every alias that forwards to it.
 */
package app.ui.components

import androidx.annotation.StringRes
import androidx.compose.foundation.layout.Column
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import theme.body1Style
import theme.body2Style
import theme.captionStyle
import theme.detailStyle
import theme.h1Style
import theme.h2Style
import theme.h3Style
import theme.sublineStyle
import theme.titleStyle

/**
 * The app's text lines, one function per type-scale style. The show* names follow the scale as
 * TypographyPreview lists it: Subtitle = Headline1, Body = Headline2, Title = Headline3,
 * Headline = Subline, Overline = Title, Button = Body 1, Text = Body 2, Label = Caption,
 * Caption = Detail.
 */
object TextComposables {

    /**
     * maxLines defaults to unbounded and overflow to clip, so text wraps freely unless a caller
     * caps it. A null textAlign leaves alignment to the style.
     */
    @Composable
    private fun StyledText(
        text: String,
        style: TextStyle,
        modifier: Modifier = Modifier,
        color: Color = Color.Unspecified,
        textAlign: TextAlign? = null,
        maxLines: Int = Int.MAX_VALUE,
        overflow: TextOverflow = TextOverflow.Clip,
    ) = Text(text, modifier, color, textAlign = textAlign, maxLines = maxLines, overflow = overflow, style = style)

    /**
     * The annotated twin of the String overload keeps the same defaults, so String and annotated
     * text of one role lay out alike.
     */
    @Composable
    private fun StyledText(
        text: AnnotatedString,
        style: TextStyle,
        modifier: Modifier = Modifier,
        color: Color = Color.Unspecified,
        textAlign: TextAlign? = null,
        maxLines: Int = Int.MAX_VALUE,
        overflow: TextOverflow = TextOverflow.Clip,
    ) = Text(text, modifier, color, textAlign = textAlign, maxLines = maxLines, overflow = overflow, style = style)

    // Headline1

    @Composable
    fun showSubtitleText(text: String, modifier: Modifier = Modifier) =
        StyledText(text, MaterialTheme.typography.h1Style(), modifier)

    /**
     * The id is resolved during composition, so a configuration change that alters the string
     * recomposes with the new text.
     */
    @Composable
    fun showSubtitleResId(@StringRes resId: Int, modifier: Modifier = Modifier) =
        showSubtitleText(stringResource(resId), modifier)

    /**
     * Uses the Headline1 style directly because showSubtitleText takes only a String.
     */
    @Composable
    fun showSubtitleAnnotated(text: AnnotatedString, modifier: Modifier = Modifier) =
        StyledText(text, MaterialTheme.typography.h1Style(), modifier)

    /**
     * Despite its name this shows Headline1, the same output as showSubtitleText.
     */
    @Composable
    fun Headline(text: String, modifier: Modifier = Modifier) = showSubtitleText(text, modifier)

    /**
     * The resource form of the alias, identical to showSubtitleResId.
     */
    @Composable
    fun header(@StringRes titleRes: Int, modifier: Modifier = Modifier) = showSubtitleResId(titleRes, modifier)

    // Headline2

    @Composable
    fun showBodyText(text: String, modifier: Modifier = Modifier, textAlign: TextAlign? = null) =
        StyledText(text, MaterialTheme.typography.h2Style(), modifier, textAlign = textAlign)

    /**
     * Unlike showBodyText it has no textAlign, so annotated Headline2 text aligns by its style.
     */
    @Composable
    fun showBodyAnnotated(text: AnnotatedString, modifier: Modifier = Modifier) =
        StyledText(text, MaterialTheme.typography.h2Style(), modifier)

    // Headline3

    @Composable
    fun showTitleText(text: String, modifier: Modifier = Modifier, textAlign: TextAlign? = null) =
        StyledText(text, MaterialTheme.typography.h3Style(), modifier, textAlign = textAlign)

    /**
     * textAlign is not offered here, so the resolved text keeps the style's own alignment.
     */
    @Composable
    fun showTitleResId(@StringRes resId: Int, modifier: Modifier = Modifier) =
        showTitleText(stringResource(resId), modifier)

    /**
     * An alias of showTitleText (Headline3) with default alignment.
     */
    @Composable
    fun Title(text: String, modifier: Modifier = Modifier) = showTitleText(text, modifier)

    // Subline

    @Composable
    fun showHeadlineText(text: String, modifier: Modifier = Modifier, textAlign: TextAlign? = null) =
        StyledText(text, MaterialTheme.typography.sublineStyle(), modifier, textAlign = textAlign)

    /**
     * Resolves the id and shows it in the Subline style, with default alignment.
     */
    @Composable
    fun showHeadlineResId(@StringRes resId: Int, modifier: Modifier = Modifier) =
        showHeadlineText(stringResource(resId), modifier)

    /**
     * The same Subline line under another name; text, modifier and alignment pass through
     * unchanged.
     */
    @Composable
    fun PlaybackNetworkText(text: String, modifier: Modifier = Modifier, textAlign: TextAlign? = null) =
        showHeadlineText(text, modifier, textAlign)

    /**
     * Calls StyledText directly because showHeadlineText has no colour parameter. textAlign stays
     * null here.
     */
    @Composable
    fun Subtitle(text: String, modifier: Modifier = Modifier, color: Color = Color.Unspecified) =
        StyledText(text, MaterialTheme.typography.sublineStyle(), modifier, color)

    /**
     * An alias of showHeadlineResId, which has no colour option, unlike Subtitle.
     */
    @Composable
    fun SubtitleTextRes(@StringRes resId: Int, modifier: Modifier = Modifier) = showHeadlineResId(resId, modifier)

    // Title

    @Composable
    fun showOverlineText(
        text: String,
        modifier: Modifier = Modifier,
        color: Color = Color.Unspecified,
        textAlign: TextAlign? = null,
        maxLines: Int = Int.MAX_VALUE,
        overflow: TextOverflow = TextOverflow.Clip,
        style: TextStyle = MaterialTheme.typography.titleStyle(),
    ) = StyledText(text, style, modifier, color, textAlign, maxLines, overflow)

    /**
     * Annotated Title-style text with no colour, alignment or line limit.
     */
    @Composable
    fun showOverlineAnnotated(text: AnnotatedString, modifier: Modifier = Modifier) =
        StyledText(text, MaterialTheme.typography.titleStyle(), modifier)

    /**
     * Title style with a colour. The other options keep showOverlineText's defaults.
     */
    @Composable
    fun TitleText(text: String, modifier: Modifier = Modifier, color: Color = Color.Unspecified) =
        showOverlineText(text, modifier, color)

    /**
     * Gives the same output as TitleText for equal arguments.
     */
    @Composable
    fun HeadlineText(text: String, modifier: Modifier = Modifier, color: Color = Color.Unspecified) =
        showOverlineText(text, modifier, color)

    /**
     * Title style in the default colour, with no line limit.
     */
    @Composable
    fun SectionHeadlineText(text: String, modifier: Modifier = Modifier) = showOverlineText(text, modifier)

    /**
     * Resolves the id and forwards, so a heading from resources looks like one given as a String.
     */
    @Composable
    fun SectionHeadline(@StringRes resId: Int, modifier: Modifier = Modifier) =
        SectionHeadlineText(stringResource(resId), modifier)

    /** The title line, optionally upper-cased, with an optional divider under it. */
    @Composable
    fun SectionHeader(text: String, modifier: Modifier = Modifier, uppercase: Boolean = true, showDivider: Boolean = true) {
        // The modifier goes to the Column rather than the text, so padding and size apply to the
        // text and the divider together.
        Column(modifier) {
            // String.uppercase is locale-invariant; for example, "Opening hours" becomes "OPENING
            // HOURS".
            showOverlineText(if (uppercase) text.uppercase() else text)
            // With showDivider false, only the text remains in the Column.
            if (showDivider) HorizontalDivider()
        }
    }

    // Body 1

    @Composable
    fun showButtonText(
        text: String,
        modifier: Modifier = Modifier,
        textAlign: TextAlign? = null,
        style: TextStyle = MaterialTheme.typography.body1Style(),
        maxLines: Int = Int.MAX_VALUE,
        overflow: TextOverflow = TextOverflow.Clip,
    ) = StyledText(text, style, modifier, textAlign = textAlign, maxLines = maxLines, overflow = overflow)

    /**
     * Resolves the id and keeps the Body 1 style. Style, line limit and overflow can't be set from
     * this form.
     */
    @Composable
    fun showButtonResId(@StringRes stringId: Int, modifier: Modifier = Modifier, textAlign: TextAlign? = null) =
        showButtonText(stringResource(stringId), modifier, textAlign)

    /**
     * Annotated Body 1 text. Colour, line limit and overflow pass through, and alignment stays
     * with the style.
     */
    @Composable
    fun showButtonAnnotated(
        text: AnnotatedString,
        modifier: Modifier = Modifier,
        color: Color = Color.Unspecified,
        maxLines: Int = Int.MAX_VALUE,
        overflow: TextOverflow = TextOverflow.Clip,
    ) = StyledText(text, MaterialTheme.typography.body1Style(), modifier, color, maxLines = maxLines, overflow = overflow)

    /**
     * showButtonText with every option at its default; BodyText below is identical.
     */
    @Composable
    fun Body(text: String, modifier: Modifier = Modifier) = showButtonText(text, modifier)

    @Composable
    fun BodyText(text: String, modifier: Modifier = Modifier) = showButtonText(text, modifier)

    // Body 2

    @Composable
    fun showText(
        text: String,
        modifier: Modifier = Modifier,
        color: Color = Color.Unspecified,
        textAlign: TextAlign? = null,
        maxLines: Int = Int.MAX_VALUE,
        overflow: TextOverflow = TextOverflow.Clip,
    ) = StyledText(text, MaterialTheme.typography.body2Style(), modifier, color, textAlign, maxLines, overflow)

    /**
     * The resource form of Body 2, in the default colour and with no line limit.
     */
    @Composable
    fun showTextResId(@StringRes resId: Int, modifier: Modifier = Modifier) = showText(stringResource(resId), modifier)

    /**
     * A second name for showTextResId; both end in showText.
     */
    @Composable
    fun showResourceText(@StringRes resId: Int, modifier: Modifier = Modifier) = showTextResId(resId, modifier)

    /**
     * The named arguments skip textAlign, so it stays null while colour and the line options pass
     * through.
     */
    @Composable
    fun show(
        text: String,
        modifier: Modifier = Modifier,
        color: Color = Color.Unspecified,
        maxLines: Int = Int.MAX_VALUE,
        overflow: TextOverflow = TextOverflow.Clip,
    ) = showText(text, modifier, color, maxLines = maxLines, overflow = overflow)

    /**
     * Annotated Body 2. As with show, colour, maxLines and overflow pass through but alignment
     * does not.
     */
    @Composable
    fun showAnnotatedText(
        text: AnnotatedString,
        modifier: Modifier = Modifier,
        color: Color = Color.Unspecified,
        maxLines: Int = Int.MAX_VALUE,
        overflow: TextOverflow = TextOverflow.Clip,
    ) = StyledText(text, MaterialTheme.typography.body2Style(), modifier, color, maxLines = maxLines, overflow = overflow)

    /**
     * Forwards by position, so the order here must match showAnnotatedText's order: modifier,
     * color, maxLines, overflow.
     */
    @Composable
    fun showAnnotated(
        annotatedString: AnnotatedString,
        modifier: Modifier = Modifier,
        color: Color = Color.Unspecified,
        maxLines: Int = Int.MAX_VALUE,
        overflow: TextOverflow = TextOverflow.Clip,
    ) = showAnnotatedText(annotatedString, modifier, color, maxLines, overflow)

    /**
     * Body 2 with a colour and all other options at their defaults.
     */
    @Composable
    fun ContentText(text: String, modifier: Modifier = Modifier, color: Color = Color.Unspecified) =
        showText(text, modifier, color)

    /**
     * Resolves the id and adds the colour option that showTextResId lacks.
     */
    @Composable
    fun ContentTextRes(@StringRes stringResId: Int, modifier: Modifier = Modifier, color: Color = Color.Unspecified) =
        showText(stringResource(stringResId), modifier, color)

    // Caption

    @Composable
    fun showLabelText(
        text: String,
        modifier: Modifier = Modifier,
        color: Color = Color.Unspecified,
        style: TextStyle = MaterialTheme.typography.captionStyle(),
        maxLines: Int = Int.MAX_VALUE,
        overflow: TextOverflow = TextOverflow.Clip,
    ) = StyledText(text, style, modifier, color, maxLines = maxLines, overflow = overflow)

    /**
     * The resource form of the Caption-scale label, in the default style and colour.
     */
    @Composable
    fun showLabelResId(@StringRes resId: Int, modifier: Modifier = Modifier) = showLabelText(stringResource(resId), modifier)

    /**
     * An annotated label without the style override that showLabelText allows.
     */
    @Composable
    fun showLabelAnnotated(text: AnnotatedString, modifier: Modifier = Modifier) =
        StyledText(text, MaterialTheme.typography.captionStyle(), modifier)

    /** The caption line under a group of inputs; nothing when there is no text. */
    @Composable
    fun SupportingText(text: String?, modifier: Modifier = Modifier) {
        // Only null skips the Text; an empty string still goes to showLabelText.
        if (text != null) showLabelText(text, modifier)
    }

    /**
     * Caption and CaptionText forward the same arguments and draw the same label.
     */
    @Composable
    fun Caption(text: String, modifier: Modifier = Modifier, color: Color = Color.Unspecified) =
        showLabelText(text, modifier, color)

    @Composable
    fun CaptionText(text: String, modifier: Modifier = Modifier, color: Color = Color.Unspecified) =
        showLabelText(text, modifier, color)

    // Detail

    @Composable
    fun showCaptionText(
        text: String,
        modifier: Modifier = Modifier,
        color: Color = Color.Unspecified,
        maxLines: Int = Int.MAX_VALUE,
        overflow: TextOverflow = TextOverflow.Clip,
        style: TextStyle = MaterialTheme.typography.detailStyle(),
    ) = StyledText(text, style, modifier, color, maxLines = maxLines, overflow = overflow)

    /**
     * This resource form keeps the style, line limit and overflow options, but not colour.
     */
    @Composable
    fun showCaptionResId(
        @StringRes resId: Int,
        modifier: Modifier = Modifier,
        maxLines: Int = Int.MAX_VALUE,
        overflow: TextOverflow = TextOverflow.Clip,
        style: TextStyle = MaterialTheme.typography.detailStyle(),
    ) = showCaptionText(stringResource(resId), modifier, maxLines = maxLines, overflow = overflow, style = style)

    /**
     * Annotated Detail text with every option at its default.
     */
    @Composable
    fun showCaptionAnnotated(text: AnnotatedString, modifier: Modifier = Modifier) =
        StyledText(text, MaterialTheme.typography.detailStyle(), modifier)

    /**
     * Plain Detail text; only the text and modifier are forwarded.
     */
    @Composable
    fun recomposeCaptionText(text: String, modifier: Modifier = Modifier) = showCaptionText(text, modifier)
}

/*
 * Lays out a left-aligned preview column of TextBadges calls, showing each of showStringWithIcon,
 * showPlainText and showTextString in the OnImage, OnBackground and Active tones. For OnImage and
 * OnBackground, showStringWithIcon also appears twice more, once with a High and once with a Low
 * LiveUtilization indicator. The preview then passes one long paragraph to each function to show
 * wrapping. After that it shows a struck-through old price next to a new price through
 * showTwoTextsSecondary and showTwoTexts, and finally gives both slots of each two-text function
 * the same long text. FixedWidthSpacer calls mark off these groups inside the Column.
 */
package app.ui.preview

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import app.core.ui.FixedWidthSpacer
import app.core.ui.spaceHuge
import app.core.ui.spaceLarge
import app.core.ui.spaceMedium
import app.poi3.LiveUtilization
import app.poi3.LiveUtilization.UtilizationStatus
import app.ui.components.TextBadges
import app.ui.components.TextBadges.TextTone

/**
 * showBackground = true draws a background behind the whole preview, so the OnImage tones are also
 * rendered on that background rather than on an image.
 */
@Composable
@Preview(showBackground = true)
fun ImageVariants() {
    // spacedBy(8.dp) puts 8 dp between every pair of children, spacers included. Each group break
    // is therefore the spacer plus 8 dp on either side of it.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = spaceHuge, vertical = spaceMedium),
        verticalArrangement = Arrangement.spacedBy(8.dp),
        horizontalAlignment = Alignment.Start,
    ) {

        // The with block puts the show functions of TextBadges in scope without a prefix. The
        // TextTone argument alone selects the colour treatment for each row.
        with(TextBadges) {
            showStringWithIcon("Small onImage", tone = TextTone.OnImage)
            // The two indicator rows that follow the plain row differ only in LiveUtilization
            // status, High here and Low next, so any visual difference between them comes from
            // that status.
            showStringWithIcon(
                "Small onImage",
                showLiveIndicator = LiveUtilization("", status = UtilizationStatus.High),
                tone = TextTone.OnImage
            )
            showStringWithIcon(
                "Small onImage",
                showLiveIndicator = LiveUtilization("", status = UtilizationStatus.Low),
                tone = TextTone.OnImage
            )
            showPlainText("Medium onImage", tone = TextTone.OnImage)
            showTextString("Large onImage", tone = TextTone.OnImage)
            FixedWidthSpacer(spaceLarge)
            showStringWithIcon("Small onBackground", tone = TextTone.OnBackground)
            showStringWithIcon(
                "Small onBackground",
                showLiveIndicator = LiveUtilization("", status = UtilizationStatus.High),
                tone = TextTone.OnBackground
            )
            showStringWithIcon(
                "Small onBackground",
                showLiveIndicator = LiveUtilization("", status = UtilizationStatus.Low),
                tone = TextTone.OnBackground
            )
            showPlainText("Medium onBackground", tone = TextTone.OnBackground)
            showTextString("Large onBackground", tone = TextTone.OnBackground)
            FixedWidthSpacer(spaceLarge)
            // The Active tone gets no live-indicator rows, unlike the OnImage and OnBackground
            // groups above.
            showStringWithIcon("Small Variant onBackground", tone = TextTone.Active)
            showPlainText("Medium Variant onBackground", tone = TextTone.Active)
            showTextString("Large Variant onBackground", tone = TextTone.Active)
            FixedWidthSpacer(spaceLarge)
            // The same long paragraph goes to all three single-text functions, with the
            // OnBackground tone, so their wrapping can be compared line for line.
            showStringWithIcon(
                "Minions ipsum uuuhhh la bodaaa chasy tatata bala tu poulet tikka masala poopayee ti aamoo! Aaaaaah tulaliloo bappleees. Bappleees chasy baboiii tank yuuu! Bappleees baboiii tatata bala tu me want bananaaa! Aaaaaah underweaaar bananaaaa gelatooo gelatooo. Jeje para tú tank yuuu! Wiiiii jeje butt tank yuuu! La bodaaa baboiii. Gelatooo poulet tikka masala poulet tikka masala bananaaaa butt tank yuuu! Tatata bala tu gelatooo tank yuuu! Uuuhhh uuuhhh.",
                tone = TextTone.OnBackground
            )
            showPlainText("Minions ipsum uuuhhh la bodaaa chasy tatata bala tu poulet tikka masala poopayee ti aamoo! Aaaaaah tulaliloo bappleees. Bappleees chasy baboiii tank yuuu! Bappleees baboiii tatata bala tu me want bananaaa! Aaaaaah underweaaar bananaaaa gelatooo gelatooo. Jeje para tú tank yuuu! Wiiiii jeje butt tank yuuu! La bodaaa baboiii. Gelatooo poulet tikka masala poulet tikka masala bananaaaa butt tank yuuu! Tatata bala tu gelatooo tank yuuu! Uuuhhh uuuhhh.", tone = TextTone.OnBackground)
            showTextString("Minions ipsum uuuhhh la bodaaa chasy tatata bala tu poulet tikka masala poopayee ti aamoo! Aaaaaah tulaliloo bappleees. Bappleees chasy baboiii tank yuuu! Bappleees baboiii tatata bala tu me want bananaaa! Aaaaaah underweaaar bananaaaa gelatooo gelatooo. Jeje para tú tank yuuu! Wiiiii jeje butt tank yuuu! La bodaaa baboiii. Gelatooo poulet tikka masala poulet tikka masala bananaaaa butt tank yuuu! Tatata bala tu gelatooo tank yuuu! Uuuhhh uuuhhh.", tone = TextTone.OnBackground)
            FixedWidthSpacer(spaceLarge)
            // newPrice carries no span styles. oldPrice strikes through only "149,99 €"; the
            // trailing space is appended outside withStyle, so it is not struck through.
            val newPrice = AnnotatedString("99,99 €")
            val oldPrice = buildAnnotatedString {
                withStyle(style = SpanStyle(textDecoration = TextDecoration.LineThrough)) {
                    append("149,99 €")
                }
                append(" ")
            }
            // The old price is always the first argument and the new price the second. Each of the
            // two functions is shown once per tone, OnBackground and OnImage, which makes four
            // rows.
            showTwoTextsSecondary(oldPrice, newPrice, tone = TextTone.OnBackground)
            showTwoTextsSecondary(oldPrice, newPrice, tone = TextTone.OnImage)
            showTwoTexts(oldPrice, newPrice, tone = TextTone.OnBackground)
            showTwoTexts(oldPrice, newPrice, tone = TextTone.OnImage)
            FixedWidthSpacer(spaceLarge)

            // One long AnnotatedString fills both slots of each two-text function, which shows how
            // the two slots share the width when both wrap.
            val dp = AnnotatedString("Minions ipsum uuuhhh la bodaaa chasy tatata bala tu poulet tikka masala poopayee ti aamoo! Aaaaaah tulaliloo bappleees. Bappleees chasy baboiii tank yuuu! Bappleees baboiii tatata bala tu me want bananaaa! Aaaaaah underweaaar bananaaaa gelatooo gelatooo. Jeje para tú tank yuuu! Wiiiii jeje butt tank yuuu! La bodaaa baboiii. Gelatooo poulet tikka masala poulet tikka masala bananaaaa butt tank yuuu! Tatata bala tu gelatooo tank yuuu! Uuuhhh uuuhhh.")
            showTwoTextsSecondary(dp, dp, tone = TextTone.OnBackground)
            showTwoTexts(dp, dp, tone = TextTone.OnBackground)
        }
    }
}

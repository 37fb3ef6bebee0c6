/*
 * Supplies sample club header states as composable lambdas: two level headers built from fixed
 * UserLevel values, a join prompt with a button, an error fallback and an empty header. The
 * ColumnScope variants must be invoked inside a Column. The two level headers and the join prompt
 * stack their children and all end with showBorderedChip after a spaceHuge gap.
 */
package app.ui.preview

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import app.account.UserLevel
import app.core.ui.DrawableIds
import app.core.ui.FixedWidthSpacer
import app.core.ui.spaceHuge
import app.core.ui.spaceXLarge
import app.ui.components.ButtonComposables as ActionButton
import app.ui.components.ClubHeader
import app.ui.components.FallbackContent
import theme.body2Style

/**
 * Composable content for the club header.
 */
internal object ClubHeaderContent {
    val silverClubHeader: @Composable ColumnScope.() -> Unit = { with(SilverClubHeader) { render() } }
    val goldClubHeader: @Composable ColumnScope.() -> Unit = { with(GoldClubHeader) { render() } }
    val joinClubPrompt: @Composable ColumnScope.() -> Unit = { with(JoinClubPrompt) { render() } }
    val errorStatusMessage: @Composable ColumnScope.() -> Unit = { with(ErrorStatusMessage) { render() } }
    /**
     * Has no ColumnScope receiver and emits nothing, so it can be passed where a header slot
     * should stay empty.
     */
    val emptyHeader: @Composable () -> Unit = { EmptyHeader.render() }

    private object SilverClubHeader {
        @Composable
        fun ColumnScope.render() {
            // The silver and gold samples differ in points, period, next level and color. Silver
            // has levelPeriodMonths null and nextLevelName "Gold", while gold has a 12-month
            // period and a null next level.
            ClubHeader.showLevel(
                UserLevel(
                    pointsCurrent = 2500,
                    pointsMax = 1000,
                    levelName = "Silver",
                    levelPeriodMonths = null,
                    nextLevelName = "Gold",
                    validTo = "2025-08-24",
                    levelColor = "#B3B3B3"
                )
            )

            FixedWidthSpacer(spaceHuge)

            // showBorderedChip is not defined in this object; it follows the main content in both
            // level headers and the join prompt.
            showBorderedChip()
        }
    }

    private object GoldClubHeader {
        @Composable
        fun ColumnScope.render() {
            ClubHeader.showLevel(
                UserLevel(
                    pointsCurrent = 3500,
                    pointsMax = 3000,
                    levelName = "Gold",
                    levelPeriodMonths = 12,
                    nextLevelName = null,
                    validTo = "2025-08-24",
                    levelColor = "#C3A36B"
                )
            )

            FixedWidthSpacer(spaceHuge)

            showBorderedChip()
        }
    }

    private object JoinClubPrompt {
        @Composable
        fun ColumnScope.render() {
            // The style comes from MaterialTheme.typography through the theme's body2Style
            // extension, so it follows the active theme.
            Text(
                text = "Sichern Sie sich exklusive Club Angebote und Statusvorteile!",
                style = MaterialTheme.typography.body2Style()
            )

            FixedWidthSpacer(spaceXLarge)

            // ActionButton is an import alias for ButtonComposables; the button fills the column's
            // width.
            ActionButton.defaultButton(
                text = "Jetzt Club Member werden",
                modifier = Modifier.fillMaxWidth()
            )

            FixedWidthSpacer(spaceHuge)

            showBorderedChip()
        }
    }

    private object ErrorStatusMessage {
        @Composable
        fun ColumnScope.render() {
            FallbackContent.showFallback(
                message = "Probieren Sie es erneut!",
                title = "Statusinformationen konnten nicht geladen werden",
                modifier = Modifier.fillMaxWidth(),
                icon = painterResource(id = DrawableIds.fallbackIcon),
                buttonText = "Erneut versuchen"
            )
        }
    }

    private object EmptyHeader {
        @Composable
        fun render() {
        }
    }
}

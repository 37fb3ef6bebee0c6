/*
 * Holds fixed sample content for club cards as composable lambdas that other code can pass around
 * as slot content. Each public property delegates to a private object's render function. The four
 * background properties nest a second property inside a level badge: a banner, a sign-in prompt or
 * a tip card. The background lambdas take a ColumnScope receiver, so they can only be invoked
 * inside a Column; the others need no scope.
 */
package app.ui.preview

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import app.core.ui.FixedWidthSpacer
import app.core.ui.spaceMedium
import app.core.ui.spaceSmall
import app.ui.components.LevelCard
import app.ui.components.OcmProgressIndicators

/**
 * Shared composable content for the club cards.
 */
internal object ClubCardContent {
    /**
     * The nested renders read these properties only when composition runs, after the object is
     * fully initialized, so the declaration order of these vals does not matter.
     */
    val goldLevelBanner: @Composable () -> Unit = { GoldLevelHeader.render() }
    /**
     * with(...) supplies the object as the dispatch receiver. render is a ColumnScope extension
     * declared inside that object, so it needs both receivers to be called.
     */
    val goldCardBackground: @Composable ColumnScope.() -> Unit = { with(GoldCardBackgroundImage) { render() } }
    /**
     * Within this object, only the silver banner uses this as inner content; no background renders
     * it directly.
     */
    val loadingPlaceholder: @Composable () -> Unit = { LoadingPlaceholder.render() }
    val silverLevelBanner: @Composable () -> Unit = { SilverLevelBanner.render() }
    val silverCardBackground: @Composable ColumnScope.() -> Unit = { with(SilverCardBackgroundImage) { render() } }
    val signInPrompt: @Composable () -> Unit = { SignInPrompt.render() }
    val signInCardBackground: @Composable ColumnScope.() -> Unit = { with(SignInCardBackgroundImage) { render() } }
    val placeholderSpacer: @Composable () -> Unit = { PlaceholderSpacer.render() }
    val placeholderCardBackground: @Composable ColumnScope.() -> Unit = { with(PlaceholderCardBackgroundImage) { render() } }
    /**
     * Makes the same drawLevelProgress call, with identical arguments, as goldLevelBanner.
     */
    val goldLevelDetail: @Composable () -> Unit = { GoldLevelDetail.render() }
    /**
     * Unlike silverLevelBanner, this passes much longer repeated headline and subtitle texts and
     * gives no content argument.
     */
    val silverLevelDetail: @Composable () -> Unit = { SilverLevelDetail.render() }
    /**
     * Renders the same drawMessage call, with identical texts, as signInPrompt.
     */
    val signInButton: @Composable () -> Unit = { SignInButton.render() }
    /**
     * Renders the same argument-less drawTipCard call as placeholderSpacer.
     */
    val blankPlaceholder: @Composable () -> Unit = { BlankPlaceholder.render() }

    private object GoldLevelHeader {
        @Composable
        fun render() {
            LevelCard.drawLevelProgress(
                title = "Gold Level",
                subtitle = "Du hast den höchsten Status erreicht",
                footer = "bis 01.01.2025"
            )
        }
    }

    private object GoldLevelDetail {
        @Composable
        fun render() {
            LevelCard.drawLevelProgress(
                title = "Gold Level",
                subtitle = "Du hast den höchsten Status erreicht",
                footer = "bis 01.01.2025"
            )
        }
    }

    private object SilverLevelDetail {
        @Composable
        fun render() {
            // No content argument is given, so LevelCard's default for that parameter applies.
            LevelCard.drawLevelProgressWithContent(
                headline = "Silver Level Silver Level Silver Level Silver Level Silver Level Silver Level Silver Level Silver Level Silver Level Silver Level Silver Level Silver Level ",
                subtitle = "Noch 100 Punkte bis zum Gold Level Noch 100 Punkte bis zum Gold Level Noch 100 Punkte bis zum Gold Level Noch 100 Punkte bis zum Gold Level Noch 100 Punkte bis zum Gold Level Noch 100 Punkte bis zum Gold Level Noch 100 Punkte bis zum Gold Level Noch 100 Punkte bis zum Gold Level Noch 100 Punkte bis zum Gold Level ",
                footer = "bis 01.01.2025"
            )
        }
    }

    private object SignInButton {
        @Composable
        fun render() {
            LevelCard.drawMessage(
                text = "In der App anmelden und direkt von den Club Vorteilen profitieren.",
                buttonText = "Jetzt anmelden"
            )
        }
    }

    private object BlankPlaceholder {
        @Composable
        fun render() {
            LevelCard.drawTipCard()
        }
    }

    private object GoldCardBackgroundImage {
        @Composable
        fun ColumnScope.render() {
            // The modifier fills the available width, then pads by spaceMedium on all sides; the
            // other three backgrounds use the same modifier chain.
            LevelCard.drawLevelBadge(
                badgeColor = Color(0xFFC3A36C),
                modifier = Modifier.fillMaxWidth().padding(spaceMedium),
                content = goldLevelBanner
            )
        }
    }

    private object LoadingPlaceholder {
        @Composable
        fun render() {
            // Three bars share a max of 2000, with current values 1000, 1500 and 500. Each bar
            // color equals one of the badge colors used by the backgrounds in this object.
            OcmProgressIndicators.ClubPoints(
                current = 1000,
                max = 2000,
                modifier = Modifier.fillMaxWidth(),
                progressColor = Color(0xFFB3B3B3)
            )
            FixedWidthSpacer(spaceSmall)
            OcmProgressIndicators.ClubPoints(
                current = 1500,
                max = 2000,
                modifier = Modifier.fillMaxWidth(),
                progressColor = Color(0xFFC3A36C)
            )
            FixedWidthSpacer(spaceSmall)
            OcmProgressIndicators.ClubPoints(
                current = 500,
                max = 2000,
                modifier = Modifier.fillMaxWidth(),
                progressColor = Color(0xFF423D2E)
            )
        }
    }

    private object SilverLevelBanner {
        @Composable
        fun render() {
            // Passing loadingPlaceholder as content places the three progress bars inside this
            // level card, which in turn sits inside the silver badge.
            LevelCard.drawLevelProgressWithContent(
                headline = "Silver Level",
                subtitle = "Noch 100 Punkte bis zum Gold Level",
                footer = "bis 01.01.2025",
                content = loadingPlaceholder
            )
        }
    }

    private object SilverCardBackgroundImage {
        @Composable
        fun ColumnScope.render() {
            LevelCard.drawLevelBadge(
                badgeColor = Color(0xFFB3B3B3),
                modifier = Modifier.fillMaxWidth().padding(spaceMedium),
                content = silverLevelBanner
            )
        }
    }

    private object SignInPrompt {
        @Composable
        fun render() {
            LevelCard.drawMessage(
                text = "In der App anmelden und direkt von den Club Vorteilen profitieren.",
                buttonText = "Jetzt anmelden"
            )
        }
    }

    private object SignInCardBackgroundImage {
        @Composable
        fun ColumnScope.render() {
            // Shares its badge color with the placeholder background; only the inner content
            // differs.
            LevelCard.drawLevelBadge(
                badgeColor = Color(0xFF423D2E),
                modifier = Modifier.fillMaxWidth().padding(spaceMedium),
                content = signInPrompt
            )
        }
    }

    private object PlaceholderSpacer {
        @Composable
        fun render() {
            LevelCard.drawTipCard()
        }
    }

    private object PlaceholderCardBackgroundImage {
        @Composable
        fun ColumnScope.render() {
            LevelCard.drawLevelBadge(
                badgeColor = Color(0xFF423D2E),
                modifier = Modifier.fillMaxWidth().padding(spaceMedium),
                content = placeholderSpacer
            )
        }
    }
}

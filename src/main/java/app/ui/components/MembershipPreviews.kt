package app.ui.components

import androidx.compose.foundation.layout.K_2
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.core.ui.DrawableIds
import q1.c_2
import V0.v0_2
import V0.x0_2
import y0.a0_2

/**
 * Preview composables for membership and level-related UI components.
 */
object MembershipPreviews {
    // -- Membership / Level Previews --

    val colorPreviewA = @Composable {
    }

    val signInPreview = @Composable {
        LevelCard.drawMessage(
            message = "In der App anmelden und direkt von den Club Vorteilen profitieren.",
            buttonText = "Jetzt anmelden"
        )
    }

    /**
     * signInPreview is passed as the title slot, so this badge shows the whole sign-in message and
     * button rather than plain text.
     */
    val colorPreviewC = @Composable {
        LevelCard.drawLevelBadge(
            color = x0_2.d(color = 0xFF423D2E),
            // full-width modifier with the default fraction
            modifier = K_2.h(Modifier, 0f, 1, null),
            title = signInPreview
        )
    }

    val iconPreview = @Composable {
        a0_2.a(
            painter = c_2.c(id = DrawableIds.previewIcon),
            contentDescription = null,
            tint = v0_2.b.f()
        )
    }

    val colorPreviewE = @Composable {
    }

    val colorPreviewF = @Composable {
    }

    val colorPreviewG = @Composable {
    }

    /**
     * The validity text is a fixed string, so the preview never depends on the current date.
     */
    val goldLevelPreview = @Composable {
        LevelCard.drawLevelProgress(
            levelName = "Gold Level",
            subTitle = "Du hast den höchsten Status erreicht",
            logic = "bis 01.01.2025"
        )
    }

    /**
     * Unlike gold, silver uses the WithContent variant of the progress card.
     */
    val silverLevelPreview = @Composable {
        LevelCard.drawLevelProgressWithContent(
            levelName = "Silver Level",
            subTitle = "Noch 100 Punkte bis zum Gold Level",
            logic = "bis 01.01.2025"
        )
    }

    /**
     * This badge reuses goldLevelPreview as its title, so any change to that preview also changes
     * this badge.
     */
    val colorPreviewI = @Composable {
        LevelCard.drawLevelBadge(
            color = x0_2.d(color = 0xFFC3A36C),
            modifier = K_2.h(Modifier, 0f, 1, null),
            title = goldLevelPreview
        )
    }

    /**
     * This badge reuses silverLevelPreview as its title, so both previews change together.
     */
    val colorPreviewK = @Composable {
        LevelCard.drawLevelBadge(
            color = x0_2.d(color = 0xFFB3B3B3),
            modifier = K_2.h(Modifier, 0f, 1, null),
            title = silverLevelPreview
        )
    }
}

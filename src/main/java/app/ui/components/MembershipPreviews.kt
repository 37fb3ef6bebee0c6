package app.ui.components

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import app.core.ui.DrawableIds

/**
 * Preview composables for membership and level-related UI components.
 */
object MembershipPreviews {
    // -- Membership / Level Previews --

    val colorPreviewA = @Composable {
    }

    val signInPreview = @Composable {
        LevelCard.drawMessage(
            text = "In der App anmelden und direkt von den Club Vorteilen profitieren.",
            actionText = "Jetzt anmelden"
        )
    }

    /**
     * signInPreview is passed as the content slot, so this badge shows the whole sign-in message and
     * button rather than plain text.
     */
    val colorPreviewC = @Composable {
        LevelCard.drawLevelBadge(
            color = Color(0xFF423D2E),
            // full-width modifier with the default fraction
            modifier = Modifier.fillMaxWidth(),
            content = signInPreview
        )
    }

    val iconPreview = @Composable {
        Icon(
            painter = painterResource(id = DrawableIds.previewIcon),
            contentDescription = null,
            tint = Color.White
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
            nextLevelText = "Du hast den höchsten Status erreicht",
            progressText = "bis 01.01.2025"
        )
    }

    /**
     * Unlike gold, silver uses the WithContent variant of the progress card.
     */
    val silverLevelPreview = @Composable {
        LevelCard.drawLevelProgressWithContent(
            levelName = "Silver Level",
            nextLevelText = "Noch 100 Punkte bis zum Gold Level",
            progressText = "bis 01.01.2025"
        )
    }

    /**
     * This badge reuses goldLevelPreview as its content, so any change to that preview also changes
     * this badge.
     */
    val colorPreviewI = @Composable {
        LevelCard.drawLevelBadge(
            color = Color(0xFFC3A36C),
            modifier = Modifier.fillMaxWidth(),
            content = goldLevelPreview
        )
    }

    /**
     * This badge reuses silverLevelPreview as its content, so both previews change together.
     */
    val colorPreviewK = @Composable {
        LevelCard.drawLevelBadge(
            color = Color(0xFFB3B3B3),
            modifier = Modifier.fillMaxWidth(),
            content = silverLevelPreview
        )
    }
}

package com.velrolio.dococ.sdk.ui

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier

/**
 * In detail: Content of the animated visibility block that places the top
 * banner at the top of the box.
 */
class AnimatedContentSlot(
    private val boxScope: BoxWithConstraintsScope,
    private val onClick: () -> Unit,
) {
    /**
     * In detail: Shows the top banner whose close action forwards to [onClick].
     */
    @Composable
    fun AnimatedVisibilityScope.showContent() {
        // Compose modifier chain used below.
        val rowModifier = with(boxScope) { Modifier.fillMaxWidth().align(Alignment.TopCenter) }

        // Forward tap events to the onClick callback.
        val onClose = remember(onClick) { InvokeCallback(onClick) }

        // Compose top bar used below.
        TopInfoBanner(
            modifier = rowModifier,
            onClose = onClose,
        )

    }
}

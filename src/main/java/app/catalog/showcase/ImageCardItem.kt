package app.catalog.showcase

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import app.ui.preview.ImageCardScreen

internal object ImageCardItem : Function3<LazyItemScope, Composer, Int, Unit> {
    override fun invoke(scope: LazyItemScope, composer: Composer, i: Int) {
        with(scope) {
            // i = 24 gives 16 after masking, so the image card is skipped if the composer is
            // skipping.
            if (i and 81 == 16 && composer.skipping) {
                composer.skipToGroupEnd()
                return@with
            }
            ImageCardScreen.ImageCard(
                composer = composer,
                changed = 0
            )
        }
    }
}

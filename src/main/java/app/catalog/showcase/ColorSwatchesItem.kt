package app.catalog.showcase

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import app.ui.preview.ColorSwatchScreen

internal object ColorSwatchesItem : Function3<LazyItemScope, Composer, Int, Unit> {
    override fun invoke(scope: LazyItemScope, composer: Composer, i: Int) {
        with(scope) {
            // i = 26 masks to 16, so the swatches are skipped whenever the composer reports
            // skipping.
            if (i and 81 == 16 && composer.skipping) {
                composer.skipToGroupEnd()
                return@with
            }
            ColorSwatchScreen.ColorSwatches(
                composer = composer,
                changed = 0
            )
        }
    }
}

package app.catalog.showcase

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import app.ui.preview.SpacingPreview

internal object SpacingItem : Function3<LazyItemScope, Composer, Int, Unit> {
    override fun invoke(scope: LazyItemScope, composer: Composer, i: Int) {
        with(scope) {
            val dirty = i
            // dirty is just i; for example i = 18 masks to 16 and skips the spacing demo when
            // allowed.
            if (dirty and 81 == 16 && composer.skipping) {
                composer.skipToGroupEnd()
                return@with
            }
            SpacingPreview.SpacingDemo(
                composer = composer,
                changed = 0
            )
        }
    }
}

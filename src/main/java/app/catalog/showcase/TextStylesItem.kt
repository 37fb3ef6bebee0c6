package app.catalog.showcase

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import app.ui.preview.TextStylesPreview

internal object TextStylesItem : Function3<LazyItemScope, Composer, Int, Unit> {
    override fun invoke(scope: LazyItemScope, composer: Composer, i: Int) {
        with(scope) {
            val dirty = i
            // dirty holds i as passed; i = 17 masks to 17, not 16, so the text styles always
            // compose.
            if (dirty and 81 == 16 && composer.skipping) {
                composer.skipToGroupEnd()
                return@with
            }
            TextStylesPreview.TextStylesDemo(
                composer = composer,
                changed = 0
            )
        }
    }
}

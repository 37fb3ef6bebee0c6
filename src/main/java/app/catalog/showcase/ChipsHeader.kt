package app.catalog.showcase

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import app.ui.preview.LabelPreview

internal object ChipsHeader : Function3<LazyItemScope, Composer, Int, Unit> {
    override fun invoke(scope: LazyItemScope, composer: Composer, i: Int) {
        with(scope) {
            // dirty is only a copy of i; nothing adjusts it before the check, so i = 18 still
            // masks to 16.
            val dirty = i
            if (dirty and 81 == 16 && composer.skipping) {
                composer.skipToGroupEnd()
                return@with
            }
            LabelPreview.content(
                title = "Chips",
                composer = composer,
                changed = 6
            )
        }
    }
}

package app.catalog.showcase

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import app.ui.preview.LabelPreview

internal object SearchBarHeader : Function3<LazyItemScope, Composer, Int, Unit> {
    override fun invoke(scope: LazyItemScope, composer: Composer, i: Int) {
        with(scope) {
            // Masking with 81 ignores other bits: i = 20 gives 16 and skips when the composer
            // allows it.
            if (i and 81 == 16 && composer.skipping) {
                composer.skipToGroupEnd()
                return@with
            }
            LabelPreview.content(
                title = "SearchBar",
                composer = composer,
                changed = 6
            )
        }
    }
}

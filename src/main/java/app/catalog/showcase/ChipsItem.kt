package app.catalog.showcase

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import app.ui.preview.ChipPreviews

internal object ChipsItem : Function3<LazyItemScope, Composer, Int, Unit> {
    override fun invoke(scope: LazyItemScope, composer: Composer, i: Int) {
        with(scope) {
            // i = 17 gives 17 and 81 = 17, so a set low bit forces the chips preview to compose.
            if (i and 81 == 16 && composer.skipping) {
                composer.skipToGroupEnd()
                return@with
            }
            ChipPreviews.ChipsPreviewScreen(
                composer = composer,
                changed = 0
            )
        }
    }
}

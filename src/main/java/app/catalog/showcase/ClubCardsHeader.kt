package app.catalog.showcase

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import app.ui.preview.LabelPreview

internal object ClubCardsHeader : Function3<LazyItemScope, Composer, Int, Unit> {
    override fun invoke(scope: LazyItemScope, composer: Composer, i: Int) {
        with(scope) {
            // Only the exact masked value 16 skips; i = 80 yields 80 and composes the Club Cards
            // label.
            if (i and 81 == 16 && composer.skipping) {
                composer.skipToGroupEnd()
                return@with
            }
            LabelPreview.content(
                title = "Club Cards",
                composer = composer,
                changed = 6
            )
        }
    }
}

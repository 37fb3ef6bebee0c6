package app.catalog.showcase

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import app.ui.preview.LabelPreview

internal object CardsHeader : Function3<LazyItemScope, Composer, Int, Unit> {
    override fun invoke(scope: LazyItemScope, composer: Composer, i: Int) {
        with(scope) {
            // The title is a fixed literal; this header never reads ComponentCategory, so renaming
            // an enum label leaves it unchanged.
            if (i and 81 == 16 && composer.skipping) {
                composer.skipToGroupEnd()
                return@with
            }
            LabelPreview.content(
                title = "Cards",
                composer = composer,
                changed = 6
            )
        }
    }
}

package app.catalog.showcase

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import app.ui.preview.PoiCardPreviews

internal object PoiCardsItem : Function3<LazyItemScope, Composer, Int, Unit> {
    override fun invoke(scope: LazyItemScope, composer: Composer, i: Int) {
        with(scope) {
            // i = 80 masks to 80, not 16, so the item composes even when skipping is allowed.
            if (i and 81 == 16 && composer.skipping) {
                composer.skipToGroupEnd()
                return@with
            }
            PoiCardPreviews.PoiCardsByScreenWidth(
                composer = composer,
                changed = 0
            )
        }
    }
}

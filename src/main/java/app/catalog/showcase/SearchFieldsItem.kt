package app.catalog.showcase

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import app.ui.preview.SearchFieldScreen

internal object SearchFieldsItem : Function3<LazyItemScope, Composer, Int, Unit> {
    override fun invoke(scope: LazyItemScope, composer: Composer, i: Int) {
        with(scope) {
            // i = 0 masks to 0, so the first call composes the search fields whatever
            // composer.skipping says.
            if (i and 81 == 16 && composer.skipping) {
                composer.skipToGroupEnd()
                return@with
            }
            SearchFieldScreen.SearchFields(
                composer = composer,
                changed = 0
            )
        }
    }
}

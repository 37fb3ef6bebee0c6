package app.catalog.showcase

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import app.ui.preview.ToggleButtonsPreview

internal object ToggleButtonsItem : Function3<LazyItemScope, Composer, Int, Unit> {
    override fun invoke(scope: LazyItemScope, composer: Composer, i: Int) {
        with(scope) {
            // Both conditions are needed: matching flags alone do not skip unless
            // composer.skipping is also true.
            if (i and 81 == 16 && composer.skipping) {
                composer.skipToGroupEnd()
                return@with
            }
            ToggleButtonsPreview(
                composer = composer,
                changed = 0
            )
        }
    }
}

package app.catalog.showcase

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import app.ui.preview.TogglePreview

internal object ToggleItem : Function3<LazyItemScope, Composer, Int, Unit> {
    override fun invoke(scope: LazyItemScope, composer: Composer, i: Int) {
        with(scope) {
            val dirty = i
            // dirty copies i unchanged; i = 0 yields 0 and 81 = 0, so the toggle demo composes.
            if (dirty and 81 == 16 && composer.skipping) {
                composer.skipToGroupEnd()
                return@with
            }
            TogglePreview.ToggleDemo(
                composer = composer,
                changed = 0
            )
        }
    }
}

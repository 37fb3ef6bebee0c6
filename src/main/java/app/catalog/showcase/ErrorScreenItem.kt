package app.catalog.showcase

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import app.ui.preview.ErrorScreen

internal object ErrorScreenItem : Function3<LazyItemScope, Composer, Int, Unit> {
    override fun invoke(scope: LazyItemScope, composer: Composer, i: Int) {
        with(scope) {
            val dirty = i
            // i = 0 gives 0 and 81 = 0, not 16, so first-time calls always compose.
            if (dirty and 81 == 16 && composer.skipping) {
                composer.skipToGroupEnd()
                return@with
            }
            ErrorScreen(composer, 0)
        }
    }
}

package app.catalog.showcase

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import app.ui.preview.LabelPreview

internal object SwitchHeader : Function3<LazyItemScope, Composer, Int, Unit> {
    override fun invoke(scope: LazyItemScope, composer: Composer, i: Int) {
        with(scope) {
            // With composer.skipping false nothing skips: the label is composed whatever value i
            // holds.
            if (i and 81 == 16 && composer.skipping) {
                composer.skipToGroupEnd()
                return@with
            }
            LabelPreview.content(
                title = "Switch",
                composer = composer,
                changed = 6
            )
        }
    }
}

package app.catalog.showcase

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import app.ui.preview.LabelPreview

internal object ClubHeadersHeader : Function3<LazyItemScope, Composer, Int, Unit> {
    override fun invoke(scope: LazyItemScope, composer: Composer, i: Int) {
        with(scope) {
            // i = 16 skips while composer.skipping holds; i = 64 masks to 64 and composes the
            // label.
            if (i and 81 == 16 && composer.skipping) {
                composer.skipToGroupEnd()
                return@with
            }
            LabelPreview.content(
                title = "Club Headers",
                composer = composer,
                changed = 6
            )
        }
    }
}

package app.catalog.showcase

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import app.ui.preview.OcmCardPreview

internal object IndexedItemsContent :
    Function4<LazyItemScope, Int, Composer, Int, Unit> {
    override fun invoke(
        scope: LazyItemScope,
        index: Int,
        composer: Composer,
        i: Int
    ) {
        with(scope) {
            var flags = i
            // A zero slot under 112 means the caller gave no verdict on index, so the composer
            // compares it: 32 changed, 16 same.
            if (i and 112 == 0) {
                flags = i or if (composer.changed(index)) 32 else 16
            }
            if (flags and 721 == 144 && composer.skipping) {
                composer.skipToGroupEnd()
                return@with
            }
            // Forwards the index slot shifted down: flags 32 gives 4, flags 16 gives 2.
            OcmCardPreview.OcmCardSample(
                index = index,
                composer = composer,
                changed = (flags shr 3) and 14
            )
        }
    }
}

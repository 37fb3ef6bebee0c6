/*
 * Renders the search content with a fresh default search view state and no callbacks, as a preview
 * entry point. When the masked change flags equal 2 and the composer reports it may skip, the
 * whole group is skipped instead.
 */
package app.catalog.showcase

import androidx.compose.runtime.Composer

internal object ListScreenPreview : Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, changed: Int) {
        if (changed and 11 == 2 && composer.skipping) {
            composer.skipToGroupEnd()
            return
        }
        showSearchContent(
            viewState = SearchViewModel.SearchViewState(),
            onItemSelected = null,
            onValueChange = null,
            onResume = null,
            composer = composer,
            changed = 0,
            default = 14
        )
    }
}

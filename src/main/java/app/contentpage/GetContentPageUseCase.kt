/*
 * Fetches a content page from the provider and turns it into a legal page for the chosen type,
 * wrapped in a Resource flow. Callers must set type before calling observe.
 */
package app.contentpage

import app.content2.ContentPageProvider
import app.core.Resource
import app.core.createResultFlowForMode
import app.legal.toLegalPage
import contentpage2.ContentPage
import contentpage2.ContentPage.ContentPageType
import kotlinx.coroutines.flow.Flow

/** Loads the content page of the configured [type] from the repository. */
class GetContentPageUseCase(
    private val contentPageRepository: ContentPageProvider,
) : BaseContentPageUseCase() {
    override var type: ContentPageType? = null
    val isActive: Boolean = false

    override fun observe(): Flow<Resource<ContentPage>> {
        // An unset type makes observe throw IllegalArgumentException before any flow is built.
        val contentPageType = requireNotNull(type) { "type property must not be null" }
        return createResultFlowForMode(isActive) {
            // A null page from the provider makes this throw NullPointerException.
            contentPageRepository.getContentPage(it)!!.toLegalPage(contentPageType)
        }
    }
}

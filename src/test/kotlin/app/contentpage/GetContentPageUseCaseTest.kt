/*
 * Tests GetContentPageUseCase over an in-memory ContentPageProvider that ignores the cache policy
 * and always returns two items: one with HTML content and one without. The tests expect a page to
 * be matched by the type's id, an item without content to map to EmptyPageContent, a type with no
 * item to end in Resource.Error, and a null type to throw.
 */
package app.contentpage

import app.content2.ContentPageProvider
import app.contentpage.model.NetworkContentPage
import app.contentpage.model.NetworkContentPage.NetworkContentPageItem
import app.core.CachePolicy
import app.core.Resource
import contentpage2.ContentPage.ContentPageType
import contentpage2.ContentPage.PageContent
import kotlinx.coroutines.flow.last
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

class GetContentPageUseCaseTest {
    private val pages = object : ContentPageProvider {
        override suspend fun getContentPage(source: CachePolicy) = NetworkContentPage(
            listOf(
                NetworkContentPageItem("imprint", "Imprint", NetworkContentPageItem.HtmlContent("<p>Imprint</p>")),
                NetworkContentPageItem("licenses", "Licenses"),
            )
        )
        // No-op: only getContentPage supplies data here.
        override suspend fun prefetch() {}
    }

    private fun load(type: ContentPageType?) = runBlocking {
        GetContentPageUseCase(pages).apply { this.type = type }.observe().last()
    }

    @Test
    fun pagesAreFoundByTheTypesIdNotItsName() {
        // Imprint is found through the item id "imprint"; the "licenses" item has no content, so
        // it maps to EmptyPageContent.
        assertEquals(PageContent.HtmlPageContent("<p>Imprint</p>"), load(ContentPageType.Imprint).data!!.content)
        assertEquals(PageContent.EmptyPageContent, load(ContentPageType.Licenses).data!!.content)
    }

    @Test
    fun aPageTheBackendDoesNotListEndsInAnError() {
        // Neither of the two items matches PrivacyPolicy.
        assertTrue(load(ContentPageType.PrivacyPolicy) is Resource.Error)
    }

    @Test(expected = IllegalArgumentException::class)
    fun observingWithoutATypeFails() {
        // A null type throws IllegalArgumentException instead of emitting an Error.
        load(null)
    }
}

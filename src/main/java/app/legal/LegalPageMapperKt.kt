/*
 * Turns a fetched content page into a legal page by picking the item whose id matches the
 * requested type, with HTML content for text pages and empty content for licenses.
 */
package app.legal

import app.contentpage.model.NetworkContentPage
import contentpage2.ContentPage
import contentpage2.ContentPage.ContentPageType
import contentpage2.ContentPage.PageContent.EmptyPageContent
import contentpage2.ContentPage.PageContent.HtmlPageContent

fun NetworkContentPage.toLegalPage(type: ContentPageType) : ContentPage {
    // Throws if no item has the type's id.
    val pageItem = this.items.find { it.id == type.id }!!
    val id = pageItem.id
    val title = pageItem.label

    val pageContent = when(type) {
        // A null html on the item throws here.
        ContentPageType.Imprint, ContentPageType.ClubPrivacyPolicy, ContentPageType.PrivacyPolicy, ContentPageType.ClubTermsAndConditions, ContentPageType.OperaterInformation -> HtmlPageContent(pageItem.html!!.content)
        ContentPageType.Licenses -> EmptyPageContent
    }
    return ContentPage(id, title, pageContent)
}

/*
 * Serializable model of a content page: a list of labelled items, each optionally carrying HTML
 * content.
 */
package app.contentpage.model

import kotlinx.serialization.Serializable

@Serializable
data class NetworkContentPage(
    val items: List<NetworkContentPageItem>,
){
    @Serializable
    data class NetworkContentPageItem(
        val id: String,
        val label: String,
        val html: HtmlContent? = null,
    ){
        @Serializable
        data class HtmlContent(
            val content: String,
        )
    }
}

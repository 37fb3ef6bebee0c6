/*
 * Models a content page with an id, a label and either an HTML body or no body, plus a
 * serializable set of page kinds, each carrying its own string id.
 */
package contentpage2

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

data class ContentPage(val id: String, val label: String, val content: PageContent) {

    sealed class PageContent {
        data class HtmlPageContent(val html: String) : PageContent()
        object EmptyPageContent : PageContent()
    }

    /**
     * The fixed SerialName keeps the serialized type name independent of where this enum sits in
     * code.
     */
    @Serializable
    @SerialName("com.velrolio.app.features.contentpage.domain.model.ContentPage.ContentPageType")
    enum class ContentPageType(val id: String) {
        Imprint("imprint"),
        ClubPrivacyPolicy("loyaltyDSE"),
        PrivacyPolicy("termsandconditions"),
        ClubTermsAndConditions("loyaltytermsandconditions"),
        OperaterInformation("loyaltyBETREIBER"),
        Licenses("licenses");
    }
}

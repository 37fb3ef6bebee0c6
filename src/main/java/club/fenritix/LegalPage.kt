/*
 * Lists the legal pages shown on the legal screen, each pairing a string resource for its row
 * title with the content page it opens.
 */
package club.fenritix

import androidx.annotation.StringRes
import app.development.R
import contentpage2.ContentPage.ContentPageType

/**
 * Declaration order is the display order, since ViewState takes the entries in order. A null
 * contentPageType makes the row's click do nothing, though every entry here sets one.
 */
enum class LegalPage(@StringRes val textResId: Int, val contentPageType: ContentPageType?) {
    PrivacyPolicy(textResId = R.string.privacy_policy, contentPageType = ContentPageType.PrivacyPolicy),
    ClubPrivacyPolicy(textResId = R.string.club_privacy_policy, contentPageType = ContentPageType.ClubPrivacyPolicy),
    ClubTermsAndConditions(
        textResId = R.string.club_terms_and_conditions,
        contentPageType = ContentPageType.ClubTermsAndConditions
    ),
    Imprint(textResId = R.string.imprint, contentPageType = ContentPageType.Imprint),
    OperatorInformation(
        textResId = R.string.operator_information,
        contentPageType = ContentPageType.OperaterInformation
    ),
    Acknowledgements(textResId = R.string.acknowledgements, contentPageType = ContentPageType.Licenses)
}

/*
 * Ties each error kind to three string resource ids: headline, body text and primary button label.
 * It is serializable so it can travel as a route argument.
 */
package quaridex

import kotlinx.serialization.Serializable

@Serializable
enum class QuariDexErrorType(val headline: Int, val content: Int, val primaryButtonLabel: Int) {

    AlreadyRedeemedError(
        R.string.already_redeemed_error_headline,
        R.string.already_redeemed_error_content,
        R.string.already_redeemed_error_button,
    ),
    /**
     * Only this entry's body string is formatted with the entered code.
     */
    UnknownCodeError(
        R.string.unknown_code_error_headline,
        R.string.unknown_code_error_content,
        R.string.unknown_code_error_button,
    ),
    VerifyError(R.string.verify_error_headline, R.string.verify_error_content, R.string.verify_error_button),
    RedeemError(R.string.redeem_error_headline, R.string.redeem_error_content, R.string.redeem_error_button)
}

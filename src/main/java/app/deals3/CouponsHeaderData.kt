/*
 * Holds coupons header state as a deals list item whose key is "CouponsHeader.true" when signed
 * in, else "CouponsHeader.false".
 */
package app.deals3

data class CouponsHeaderData(
    val showAllEnabled: Boolean = true,
    val isSignedIn: Boolean = false
) : DealsListItem() {

    /**
     * Key identifying this item
     */
    override val itemKey: String = "CouponsHeader.${isSignedIn}"

    override val headerType: String = "SectionHeader"
}

/*
 * Header row data whose list key varies with isSignedIn but not with showAllEnabled.
 */
package app.deals3

data class MemorisedDealsHeaderData(val showAllEnabled: Boolean = true, val isSignedIn: Boolean = false) : DealsListItem() {
    override val itemKey = "MemorisedDealsHeader.$isSignedIn"
    override val headerType = "SectionHeader"
}

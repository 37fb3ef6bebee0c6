/*
 * Row data holding the notice's string resource id, defaulting to Strings.notYetRedeemable.
 */
package app.deals2

import app.strings.Strings

data class NotYetRedeemableData(val text: Int = Strings.notYetRedeemable) : RelatedDealsItem()

/*
 * A single list entry with no data, used as a divider.
 */
package app.deals2

data object DividerData : RelatedDealsItem()

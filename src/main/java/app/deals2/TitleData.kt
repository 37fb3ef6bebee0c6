/*
 * A related deals item that carries a single text string.
 */
package app.deals2

data class TitleData(val text: String) : RelatedDealsItem()

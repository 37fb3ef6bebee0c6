/*
 * Image details and optional benefit texts for the header row of the related-deals list.
 */
package app.deals2

import androidx.compose.ui.text.AnnotatedString

internal data class HeaderData(
    val dealId: String,
    val imageUrl: String,
    val imageIsLogo: Boolean,
    val benefitBase: AnnotatedString?,
    val benefit: AnnotatedString?,
) : RelatedDealsItem()

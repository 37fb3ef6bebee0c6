/*
 * Header action that forwards the POI and its localized deals title only for a Deals section with
 * a non-null POI.
 */
package app.poi

import android.content.Context
import app.core.ui.StringIds
import app.poi2.PoiListItem
import app.poi2.PoiSectionHeaderData
import app.poi3.Poi

internal class ShareDealOnDealsAction (
    private val item: PoiListItem,
    private val poi: Poi?,
    private val onDealShowAllClick: (Poi, String) -> Unit,
    private val context: Context
): () -> Unit {
    /**
     * item must be a PoiSectionHeaderData, otherwise the cast throws ClassCastException.
     */
    override fun invoke() {
        // Only the deals section header leads to the full deals list.
        when ((item as PoiSectionHeaderData).context) {
            PoiSectionHeaderData.SectionKind.Deals -> poi?.let { poi ->
                val dealText = context.getString(StringIds.poiDealsTitle, poi.name)
                onDealShowAllClick(poi, dealText)
            }
            else -> {}
        }
    }

}

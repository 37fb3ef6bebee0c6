/*
 * Forwards the tapped POI with its deals title, which is formatted from the POI name through the
 * given Context.
 */
package app.poi

import android.content.Context
import app.core.ui.StringIds
import app.poi3.Poi

internal class ShareDealListener(
    private val onDealShowAllClick: (Poi, String) -> Unit,
    private val context: Context
): (Poi) -> Unit {
    override fun invoke(poi: Poi) {
        val dealText = context.getString(StringIds.poiDealsTitle, poi.name)
        onDealShowAllClick(poi, dealText)
    }

}

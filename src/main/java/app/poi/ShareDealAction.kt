/*
 * Callable that, when a POI is present, forwards it together with a localized deals title built
 * from its name.
 */
package app.poi

import android.content.Context
import app.core.ui.StringIds
import app.poi3.Poi

internal class ShareDealAction(
    private val poi: Poi?,
    private val onDealShowAllClick: (Poi, String) -> Unit,
    private val context: Context
    ): () -> Unit {
    override fun invoke() {
        // With a null poi, invoking does nothing.
        poi?.let { poi ->
            val dealText = context.getString(StringIds.poiDealsTitle, poi.name)
            onDealShowAllClick(poi, dealText)
        }
    }
}

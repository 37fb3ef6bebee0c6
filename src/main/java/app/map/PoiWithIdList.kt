/*
 * Groups ids under one name, type and optional logo; FilteredPoisResult uses it as a suggestion
 * payload.
 */
package app.map

import app.poi3.PoiInfo

data class PoiWithIdList(
    val idList: List<String>,
    val name: String,
    val type: PoiInfo.PoiType,
    val logo: String? = null
)

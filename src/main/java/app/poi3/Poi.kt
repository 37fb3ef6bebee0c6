/*
 * Immutable poi record that implements PoiInfo and adds address, contact, brands, links, opening
 * hours, images and per-user display flags.
 */
package app.poi3

import app.openinghours.model.OpeningHours

/**
 * Fields with defaults can be left out by callers: displayedLocation is empty, dealAmount is zero,
 * liveUtilization is null, isLiked is false and visible is true. Data-class equality compares
 * every field, so two pois with the same id but a different isLiked are unequal.
 */
data class Poi(
    override val id: String,
    val address: PoiInfo.Address? = null,
    val contact: PoiInfo.Contact? = null,
    val pelteNorEnabled: Boolean,
    val brandIds: List<String>,
    val externalLinks: List<PoiInfo.ExternalLink>? = null,
    val highlightOnMap: Boolean,
    val footnotes: List<PoiInfo.Footnote>,
    val openingHours: OpeningHours? = null,
    override val location: PoiInfo.Location? = null,
    override val name: String,
    val relatedPoiIds: List<String>,
    val filterItemIds: List<String>,
    val subline: String? = null,
    val information: String? = null,
    override val type: PoiInfo.PoiType,
    val boostFactor: Int,
    val logo: PoiInfo.Logo? = null,
    override val logoSmall: PoiInfo.Logo? = null,
    val images: List<PoiInfo.Image>,
    val displayedLocation: String = "",

    val dealAmount: Int = 0,
    val liveUtilization: LiveUtilization? = null,
    val isLiked: Boolean = false,
    val visible: Boolean = true,
) : PoiInfo

/*
 * Turns a POI detail response into the ordered, flat list of PoiListItem entries that the detail
 * screen renders. buildItems walks the POI from top to bottom and appends spacers and content
 * items in display order. It hands whole sections to private add helpers, which all append to the
 * same mutable list. Every item takes the current list size as its key, so keys equal positions
 * and stay unique within one build. isInMapContext decides whether location entries become route
 * links with coordinates or plain map links, and hasMultipleDetails gates the whole more-about
 * section.
 */
package app.poi2

import app.core.Resource
import app.deals4.DealWithResponseStatus
import app.poi3.Poi
import app.poi3.PoiDetailResponse
import app.poi3.PoiInfo.ExternalLinkType
import app.poi3.PoiInfo.PoiType
import app.ui.components.FallbackContent
import app.ui.components.SectionHeader.SectionHeaderData
import app.core.ui.StringIds
import app.core.ui.DrawableIds
import app.core.ui.spaceHuge
import app.core.ui.spaceLarge
import app.core.ui.spaceMedium
import app.core.ui.spaceSmall
import app.core.ui.spaceXLarge
import app.poi.PoiStrings

/**
 * Keeps no state beyond the response and the map flag, so each buildItems call builds a fresh
 * list.
 */
internal class PoiListBuilder(
    private val poiDetailResponse: PoiDetailResponse,
    private val isInMapContext: Boolean
) {
    /**
     * The order is live utilization, title, live opening hours, location, links, description,
     * deals, images, more-about section, related POIs, footnotes, then a closing spacer. Optional
     * parts are skipped, so positions shift with the data.
     */
    fun buildItems(): List<PoiListItem> {
        val poi = poiDetailResponse.poi.data
        if (poi == null) {
            // without POI data only the error item is shown
            return listOf(PoiErrorData(key = 0))
        }

        val items = mutableListOf<PoiListItem>()

        // Live utilization, when present, comes first with its own large spacer. That spacer's key
        // is 0 because the list is still empty, which matches the list.size convention.
        val liveUtilization = poi.liveUtilization
        if (liveUtilization != null) {
            items.add(PoiSpacerData(spaceLarge, key = 0))
            items.add(
                PoiLiveUtilizationData(
                    liveUtilization = liveUtilization,
                    type = poi.type,
                    key = items.size
                )
            )
        }

        // The same medium gap goes before the title and before the links row.
        val effectiveSpaceBetweenItems = spaceMedium
        items.add(PoiSpacerData(size = effectiveSpaceBetweenItems, key = items.size))
        items.add(PoiTitleData(text = poi.name, liked = poi.isLiked, key = items.size))

        val liveOpeningHours = poiDetailResponse.liveOpeningHours
        if (liveOpeningHours != null) {
            items.add(PoiSpacerData(spaceSmall, key = items.size))
            items.add(PoiPoiLiveOpeningHoursData(liveOpeningHours, key = items.size))
        }

        // The location row is gated on the address but shows displayedLocation and location, so a
        // POI with coordinates and no address gets no location row.
        if (poi.address != null) {
            items.add(PoiSpacerData(spaceSmall, key = items.size))
            items.add(
                PoiLocationData(
                    displayedLocation = poi.displayedLocation,
                    location = poi.location,
                    key = items.size
                )
            )
        }

        items.add(PoiSpacerData(effectiveSpaceBetweenItems, key = items.size))
        // The links row is added even when buildLinks returns an empty list.
        items.add(PoiLinksData(key = items.size, contentType = "PoiLinks", links = buildLinks(poi)))

        // This gap is added even without a description, and it then sits directly before deals or
        // images.
        items.add(PoiSpacerData(spaceXLarge, key = items.size))
        addDescription(items, poi)

        // A missing deals payload counts as an empty list, and addDeals then checks the resource
        // state.
        val deals = poiDetailResponse.deals.data
        addDeals(items, deals?.deals ?: emptyList())

        addImages(items, poi)

        // The section appears only when at least two detail categories exist. With a phone number
        // alone it is skipped, but the number is still reachable through the links row.
        if (hasMultipleDetails(poi)) {
            items.add(PoiSpacerData(spaceHuge, key = items.size))
            items.add(
                PoiSectionHeaderData(
                    sectionHeaderData = SectionHeaderData(
                        title = PoiStrings.moreAboutTitle,
                        primaryButtonVisible = false,
                        secondaryButtonVisible = false
                    ),
                    context = PoiSectionHeaderData.SectionKind.MoreAbout,
                    key = items.size
                )
            )
            // Opening hours, assortment, address, phone and email each appear only when present,
            // in this fixed order, all under the one header added above.
            val openingHours = poi.openingHours
            if (openingHours != null) {
                items.add(PoiOpeningHoursData(openingHours = openingHours, key = items.size))
            }

            addStoreSection(items, poi)
            addAddress(items, poi)
            val phoneNumber = poi.contact?.phoneNumber
            if (phoneNumber != null) {
                items.add(PoiMoreAboutLinkData(link = MoreAboutLink.Phone(phoneNumber), key = items.size))
            }
            val contactLink = poi.contact?.email
            if (contactLink != null) {
                items.add(PoiMoreAboutLinkData(link = MoreAboutLink.Email(contactLink), key = items.size))
            }
        }

        // Related POIs whose own data failed to load are dropped here, so if every entry failed,
        // no related section is shown.
        addRelatedPois(items, poi, poiDetailResponse.relatedPois.mapNotNull { it.poi.data })

        if (poi.footnotes.isNotEmpty()) {
            items.add(PoiSpacerData(spaceHuge, key = items.size))
            items.add(PoiFootnotesData(footnotes = poi.footnotes, key = items.size))
        }

        // Every successful build ends with this spacer, whichever section came last.
        items.add(PoiSpacerData(spaceHuge, key = items.size))

        return items
    }

    /**
     * Builds links in a fixed order: location, WhatsApp catalog, reservation, menu, phone, email.
     * For each external link type only the first match counts, and a null externalLinks adds none
     * of them. Without coordinates no location link is added.
     */
    private fun buildLinks(poi: Poi): List<PoiLink> =
        buildList {
            val coords = poi.location
            if (coords != null) {
                // A route link carries the coordinates, while the map link carries none.
                if (isInMapContext) {
                    add(PoiLink.Route(latitude = coords.lat, longitude = coords.lon))
                } else {
                    add(PoiLink.Map)
                }
            }
            val whatsAppCatalogLink =
                poi.externalLinks?.firstOrNull { link -> link.type == ExternalLinkType.WhatsAppCatalog }
            if (whatsAppCatalogLink != null) {
                add(PoiLink.WhatsApp(uri = whatsAppCatalogLink.href, title = whatsAppCatalogLink.title))
            }
            val reservationLink =
                poi.externalLinks?.firstOrNull { link -> link.type == ExternalLinkType.Reservation }
            if (reservationLink != null) {
                add(PoiLink.Reservation(uri = reservationLink.href, title = reservationLink.title))
            }
            val menuLink =
                poi.externalLinks?.firstOrNull { link -> link.type == ExternalLinkType.Menu }
            if (menuLink != null) {
                add(PoiLink.Menu(uri = menuLink.href, title = menuLink.title))
            }
            val phoneNumber = poi.contact?.phoneNumber
            if (phoneNumber != null) {
                add(PoiLink.Phone(phoneNumber = phoneNumber))
            }
            val email = poi.contact?.email
            if (email != null) {
                add(PoiLink.Contact(email = email))
            }
        }

    private fun addDescription(
        list: MutableList<PoiListItem>,
        poi: Poi
    ) {
        val description = poi.information
        if (description != null) {
            list.add(
                PoiInformationData(
                    description,
                    key = list.size,
                    contentType = "PoiInformation"
                )
            )
        }
    }

    /**
     * There are three outcomes. Non-empty deals give a header plus the deals item. Empty deals
     * with an Error resource give a header plus a generic fallback item. Empty deals in any other
     * state add nothing.
     */
    private fun addDeals(
        list: MutableList<PoiListItem>,
        deals: List<DealWithResponseStatus>
    ) {
        if (deals.isEmpty()) {
            if (poiDetailResponse.deals is Resource.Error) {
                list.add(
                    PoiSectionHeaderData(
                        sectionHeaderData = SectionHeaderData(
                            title = PoiStrings.dealsTitle,
                            primaryButtonVisible = false,
                            secondaryButtonVisible = false
                        ),
                        context = PoiSectionHeaderData.SectionKind.Deals,
                        key = list.size
                    )
                )
                list.add(
                    PoiFallbackItemData(
                        fallbackItemData = FallbackContent.FallbackItemData(
                            headline = StringIds.fallbackTitle,
                            body = StringIds.fallbackDescription,
                            icon = DrawableIds.errorGraphic,
                            actionButtonText = StringIds.fallbackActionText
                        ),
                        key = list.size
                    )
                )
            }
        } else {
            // Unlike the error header, primaryButtonVisible is left at its SectionHeaderData
            // default.
            list.add(
                PoiSectionHeaderData(
                    sectionHeaderData = SectionHeaderData(
                        title = PoiStrings.dealsTitle,
                        secondaryButtonVisible = false
                    ),
                    context = PoiSectionHeaderData.SectionKind.Deals,
                    key = list.size
                )
            )
            list.add(
                PoiDealsData(
                    dealsWithResponseStatus = deals,
                    key = list.size
                )
            )
        }
    }

    /**
     * Formats street and number, for example street "Main Street" with streetnumber "12" becomes
     * "Main Street 12", and a null number leaves just the street.
     */
    private fun addAddress(list: MutableList<PoiListItem>, poi: Poi) {
        val address = poi.address
        if (address != null) {
            val street = buildString {
                append(address.street)
                if (address.streetnumber != null) {
                    append(" ")
                    append(address.streetnumber)
                }
            }
            // In map context the row needs coordinates, so a POI with an address but no location
            // gets no address row.
            if (isInMapContext) {
                val coordinates = poi.location
                if (coordinates != null) {
                    list.add(
                        PoiMoreAboutLinkData(
                            link = MoreAboutLink.Route(
                                street = street,
                                latitude = coordinates.lat,
                                longitude = coordinates.lon
                            ),
                            key = list.size
                        )
                    )
                }
            } else {
                list.add(PoiMoreAboutLinkData(link = MoreAboutLink.Map(street = street), key = list.size))
            }
        }
    }

    /**
     * Adds a header titled by type (restaurant, store or generic), then the images item. No spacer
     * is added before the header.
     */
    private fun addImages(list: MutableList<PoiListItem>, poi: Poi) {
        if (poi.images.isNotEmpty()) {
            list.add(
                PoiSectionHeaderData(
                    sectionHeaderData = SectionHeaderData(
                        title = when (poi.type) {
                            PoiType.Restaurants -> PoiStrings.restaurantImagesTitle
                            PoiType.Store -> PoiStrings.storeImagesTitle
                            else -> PoiStrings.imagesTitle
                        },
                        primaryButtonVisible = false,
                        secondaryButtonVisible = false
                    ),
                    context = PoiSectionHeaderData.SectionKind.Images,
                    key = list.size
                )
            )
            list.add(
                PoiImagesData(
                    poiImages = poi.images,
                    key = list.size
                )
            )
        }
    }

    private fun addRelatedPois(
        list: MutableList<PoiListItem>,
        poi: Poi,
        relatedPois: List<Poi>
    ) {
        if (relatedPois.isNotEmpty()) {
            // Several types share a title, for example Restroom and SquatToilet both use the
            // restrooms title. Unlisted types fall back to the generic related-POIs title.
            val headerTextId = when (poi.type) {
                PoiType.Parking -> PoiStrings.relatedParkingTitle
                PoiType.ChargingStation -> PoiStrings.relatedChargingStationsTitle
                PoiType.Restroom, PoiType.SquatToilet -> PoiStrings.relatedRestroomsTitle
                PoiType.Restaurants -> PoiStrings.relatedRestaurantsTitle
                PoiType.Playground -> PoiStrings.relatedPlaygroundsTitle
                PoiType.Attraction, PoiType.Museum -> PoiStrings.relatedAttractionsTitle
                PoiType.Store -> PoiStrings.relatedStoresTitle
                PoiType.TaxiStand, PoiType.ShoppingStop, PoiType.TrainStop, PoiType.VelrolioStop -> PoiStrings.relatedStopsTitle
                else -> PoiStrings.relatedPoisTitle
            }
            val effectiveSpaceBetweenItems = spaceHuge
            list.add(PoiSpacerData(size = effectiveSpaceBetweenItems, key = list.size))
            list.add(
                PoiSectionHeaderData(
                    sectionHeaderData = SectionHeaderData(
                        title = headerTextId,
                        primaryButtonVisible = false,
                        secondaryButtonVisible = false
                    ),
                    context = PoiSectionHeaderData.SectionKind.RelatedPois,
                    key = list.size
                )
            )
            list.add(PoiRelatedPoisData(pois = relatedPois, key = list.size))
        }
    }

    /**
     * Only stores get an assortment entry, and only when filter items or brands hold something. A
     * null resource counts as empty, so no filter items plus two brands still adds the entry.
     */
    private fun addStoreSection(list: MutableList<PoiListItem>, poi: Poi) {
        if (poi.type == PoiType.Store) {
            val filterItems = poiDetailResponse.filterItems.data
            val brands = poiDetailResponse.brands.data
            if (filterItems?.isNotEmpty() == true || brands?.isNotEmpty() == true) {
                list.add(
                    PoiAssortmentData(
                        filterItems = filterItems ?: emptyList(),
                        brands = brands ?: emptyList(),
                        key = list.size
                    )
                )
            }
        }
    }
}

/**
 * Counts four categories: opening hours, filter or brand ids, address, and phone or email. For
 * example, address plus email gives 2 and returns true, while opening hours alone gives 1 and
 * returns false. It checks the POI's id lists, not the loaded filter items and brands, so the
 * section can appear without an assortment entry.
 */
private fun hasMultipleDetails(poi: Poi): Boolean {
    var count = 0
    if (poi.openingHours != null) count++
    if (poi.filterItemIds.isNotEmpty() || poi.brandIds.isNotEmpty()) count++
    if (poi.address != null) count++
    if (poi.contact?.phoneNumber != null || poi.contact?.email != null) count++
    return count > 1
}

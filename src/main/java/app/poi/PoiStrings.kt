/*
 * Holds the Int string resource ids from app.core.ui's R for the POI detail screen. Screens
 * resolve them with stringResource or Context.getString.
 */
package app.poi

import app.core.ui.R

/** String resources of the POI detail: section titles and its error view. */
object PoiStrings {
    /**
     * Error view ids: a title, a description and the text of its action.
     */
    val errorTitle: Int = R.string.poiErrorTitle
    val errorDescription: Int = R.string.poiErrorDescription
    val errorActionText: Int = R.string.poiErrorActionText
    val moreAboutTitle: Int = R.string.poiMoreAboutTitle
    /**
     * Unlike its neighbours, this reads poiDetailDealsTitle, not poiDealsTitle.
     */
    val dealsTitle: Int = R.string.poiDetailDealsTitle
    /**
     * Three image section titles; nothing here decides which one a screen uses.
     */
    val restaurantImagesTitle: Int = R.string.poiRestaurantImagesTitle
    val storeImagesTitle: Int = R.string.poiStoreImagesTitle
    val imagesTitle: Int = R.string.poiImagesTitle
    /**
     * Each related title reads the resource of the same name with a poi prefix, e.g.
     * relatedStopsTitle reads poiRelatedStopsTitle.
     */
    val relatedParkingTitle: Int = R.string.poiRelatedParkingTitle
    val relatedChargingStationsTitle: Int = R.string.poiRelatedChargingStationsTitle
    val relatedRestroomsTitle: Int = R.string.poiRelatedRestroomsTitle
    val relatedRestaurantsTitle: Int = R.string.poiRelatedRestaurantsTitle
    val relatedPlaygroundsTitle: Int = R.string.poiRelatedPlaygroundsTitle
    val relatedAttractionsTitle: Int = R.string.poiRelatedAttractionsTitle
    val relatedStoresTitle: Int = R.string.poiRelatedStoresTitle
    val relatedStopsTitle: Int = R.string.poiRelatedStopsTitle
    val relatedPoisTitle: Int = R.string.poiRelatedPoisTitle
}

/*
 * Converts the network model NetworkBrivaRo into the app-side BrivaRo, field by field. toEvent is
 * the only public entry: it maps the state by enum name, the promo code through mapCoordinates and
 * each offer place through mapSection, which in turn uses mapAddress for the offer and mapDetail
 * for an optional place.
 */
package app.events.mapper

import app.seltedor.BrivaRo
import brivaro.model.NetworkBrivaRo

/**
 * valueOf matches enums by name and throws IllegalArgumentException on a name missing from
 * BrivaRo.
 */
private fun mapAddress(offer: NetworkBrivaRo.Offer) =
  BrivaRo.Offer(
    BrivaRo.Offer.OfferType.valueOf(offer.type.name),
    offer.value,
    offer.imageUrl,
    offer.restrictions
  )

/**
 * A null place stays null; only a present place goes through mapDetail.
 */
private fun mapSection(offerPlace: NetworkBrivaRo.OfferPlace) =
  BrivaRo.OfferPlace(offerPlace.id, mapAddress(offerPlace.offer), offerPlace.place?.let{mapDetail(it)})

/**
 * The place type is also matched by name, so an unknown name throws just as the offer type does.
 */
private fun mapDetail(place: NetworkBrivaRo.Place) =
  BrivaRo.Place(
    place.id,
    BrivaRo.Place.PlaceType.valueOf(place.type.name),
    place.name,
    place.imageUrl,
    place.externalId
  )

private fun mapCoordinates(promoCode: NetworkBrivaRo.PromoCode) =
  BrivaRo.PromoCode(promoCode.id, promoCode.campaignName, promoCode.code, promoCode.validity)


fun NetworkBrivaRo.toEvent(): BrivaRo =
  BrivaRo(id,
    BrivaRo.BrivaRoState.valueOf(state.name),
    title,
    imageUrl,
    validity,
    howTo,
    termsOfUse,
    restrictions,
    mapCoordinates(promoCode),
    offerPlaces.map(::mapSection)
  )

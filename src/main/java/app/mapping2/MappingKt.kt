/*
 * Converts redemption DTOs into brand models, with the nested offer copied field by field.
 */
package app.mapping2

import app.brand.Brand
import app.brand.BrandOffer
import app.redemption.RedemptionDto

fun RedemptionDto.Redemption.mapRedemption() = Brand(
    id = id,
    name = name,
    brandOffer = offer.mapOffer()
)

fun RedemptionDto.Offer.mapOffer() = BrandOffer(
    type = type,
    value = value,
    imageUrl = imageUrl,
    restrictions = restrictions
)

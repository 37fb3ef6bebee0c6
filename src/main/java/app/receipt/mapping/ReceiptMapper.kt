/*
 * Extension functions convert network club-level benefit data into the domain ClubLevel, and the
 * level mapper hands each benefit to the item mapper.
 */
package app.receipt.mapping

import app.brabeNix.domain.ClubLevel
import app.brabeNix.model.NetworkClubLevelBenefit
import app.brabeNix.model.NetworkClubLevelBenefit.NetworkClubLevelBenefitItem

/**
 * A null benefits list stays null instead of becoming empty, and levelName is stored as level.
 */
fun NetworkClubLevelBenefit.toReceipt(): ClubLevel =
    ClubLevel(
        level = levelName,
        requiredPoints = requiredPoints,
        items = benefits?.map { it.toReceiptItem() },
        levelColor = levelColor,
    )

fun NetworkClubLevelBenefitItem.toReceiptItem(): ClubLevel.Benefit =
    ClubLevel.Benefit(
        title = title,
        icon = icon,
    )

/*
 * Serializable navigation route carrying nullable result fields, an amount and four per-field
 * Boolean flags.
 */
package app.navigation2

import app.core.ui.Route
import kotlinx.serialization.Serializable

/**
 * Only amount defaults (to 0f); nullable fields still need explicit arguments.
 */
@Serializable
data class ResultRoute(
    val id: String?,

    val storeName: String?,

    val poiId: String?,

    val amount: Float = 0f,

    val date: String?,

    val time: String?,

    val isPelteNorResultStoreEnabled: Boolean,

    val isPelteNorResultAmountEnabled: Boolean,

    val isPelteNorResultDateEnabled: Boolean,

    val isPelteNorResultTimeEnabled: Boolean,
) : Route

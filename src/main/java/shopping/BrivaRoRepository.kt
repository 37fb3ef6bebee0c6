/*
 * Declares suspending calls to redeem or delete BrivaRo items by ID, apply a promo code, and list
 * them under a CachePolicy.
 */
package shopping

import app.core.CachePolicy
import brivaro.model.NetworkBrivaRo

interface BrivaRoRepository {

    suspend fun redeemBrivaRo(brivaRoId: String)

    suspend fun applyPromoCode(promocode: String)

    suspend fun deleteBrivaRo(brivaRoId: String)

    suspend fun getBrivaRo(
        promoCode: String? = null,
        source: CachePolicy = CachePolicy.Default
    ): List<NetworkBrivaRo>
}

/*
 * Inside a result flow, signed-in users go through the repository's redeemBrivaRo, while guests
 * only have their stored promo code cleared.
 */
package app.brivaro.redeem

import app.core.KeyValueStore
import app.core.Resource
import app.core.createResultFlow
import app.user.UserHelper
import kotlinx.coroutines.flow.Flow
import shopping.BrivaRoRepository

class DeactivateBrivaRoUseCase(
    private val brivaRoRepository: BrivaRoRepository,
    private val keyValueStore: KeyValueStore,
    var brivaRoId: String = ""
) : BaseBrivaRoUseCase() {
    override fun observe(): Flow<Resource<Unit>> {
        require(brivaRoId.isNotBlank()) { "BrivaRo Id must not be empty" }

        return createResultFlow {
            if (UserHelper.isUserAuthenticated()) {
                brivaRoRepository.redeemBrivaRo(brivaRoId)
            } else {
                // This is the key GetBrivaRoUseCase reads for guests, so later guest loads pass no
                // stored code.
                keyValueStore.put("promoCode", null)
            }
        }
    }
}

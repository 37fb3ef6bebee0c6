/*
 * Loads the BrivaRo list through createResultFlowForMode, which turns forceRefresh into the
 * CachePolicy used; guests have their code stored under "promoCode" passed along, and each item is
 * mapped with toEvent.
 */
package app.brivaro.redeem

import app.core.KeyValueStore
import app.core.createResultFlowForMode
import app.events.mapper.toEvent
import app.user.UserHelper
import shopping.BrivaRoRepository

class GetBrivaRoUseCase(
    private val brivaRoRepository: BrivaRoRepository,
    private val keyValueStore: KeyValueStore,
    var forceRefresh: Boolean = false,
) : BrivaRoListUseCase() {

    private suspend fun getPersistedPromoCodeIfRequired(): String? {
        return if (UserHelper.isUserAuthenticated()) {
            // Signed-in users send no locally stored code.
            null
        } else {
            // This key is the same one DeactivateBrivaRoUseCase clears.
            keyValueStore.getString("promoCode")
        }
    }

    override fun observe() = createResultFlowForMode(forceRefresh) { cachePolicy ->
        val promoCode = getPersistedPromoCodeIfRequired()
        brivaRoRepository.getBrivaRo(promoCode, cachePolicy)
            .map { it.toEvent() }
    }
}

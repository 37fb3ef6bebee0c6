/*
 * Activates the BrivaRo named by brivaRoId inside a result flow and reports success or failure to
 * the event tracker.
 */
package app.brivaro.redeem

import app.core.CachePolicy
import app.core.Resource
import app.core.createResultFlow
import app.event.EventTracker
import app.brivaro.analytics.BrivaRoActivateFailureEvent
import app.brivaro.analytics.BrivaRoActivateSuccessEvent
import kotlinx.coroutines.flow.Flow
import shopping.BrivaRoRepository

class ActivateBrivaRoUseCase(
    private val brivaRoRepository: BrivaRoRepository,
    private val trackingRepository: EventTracker,
    override var brivaRoId: String = ""
) : BrivaRoIdUseCase() {

    override fun observe(): Flow<Resource<Unit>> {
        // A blank id throws IllegalArgumentException here, when observe is called, before any flow
        // is built.
        require(brivaRoId.isNotBlank()) { "BrivaRo Id must not be empty" }

        return createResultFlow {
            try {
                brivaRoRepository.deleteBrivaRo(brivaRoId)

                // A failure while loading the promo code does not fail the activation
                val promoCode = try {
                    // Reads with CachePolicy.Remote and uses only the first entry's promo code; an
                    // empty list or a missing code gives null, which is tracked as an empty
                    // string.
                    brivaRoRepository
                        .getBrivaRo(source = CachePolicy.Remote)
                        .firstOrNull()
                        ?.promoCode
                        ?.code
                } catch (e: Throwable) {
                    null
                }

                trackingRepository.trackProviderEvent(
                    BrivaRoActivateSuccessEvent(promoCode = promoCode.orEmpty())
                )
            } catch (e: Throwable) {
                // Reached if deleteBrivaRo or the success tracking throws; the error is then
                // rethrown so it leaves the flow block.
                trackingRepository.trackProviderEvent(
                    BrivaRoActivateFailureEvent()
                )

                throw e
            }
        }
    }
}

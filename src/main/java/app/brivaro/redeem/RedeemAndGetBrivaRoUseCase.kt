package app.brivaro.redeem

import app.core.ApiException
import app.core.CachePolicy
import app.core.KeyValueStore
import app.core.Resource
import app.core.createResultFlow
import app.core.http.HttpException
import app.core.http.withErrorDetails
import app.events.mapper.toEvent
import app.event.EventTracker
import app.brivaro.analytics.BrivaRoRedeemPromocodeFailureEvent
import app.brivaro.analytics.BrivaRoRedeemPromocodeSuccessEvent
import app.seltedor.RedeemError
import app.seltedor.BrivaRo
import app.user.UserHelper
import io.ktor.client.call.body
import io.ktor.http.HttpStatusCode
import kotlinx.coroutines.flow.Flow
import shopping.BrivaRoRepository
import brivaro.model.ErrorBody

class RedeemAndGetBrivaRoUseCase(
    private val brivaRoRepository: BrivaRoRepository,
    private val keyValueStore: KeyValueStore,
    private val trackingRepository: EventTracker,
    private var promoCode: String = "",
) : BrivaRoUseCase() {
    override fun setPromoCode(promoCode: String) {
        this.promoCode = promoCode
    }

    override fun observe(): Flow<Resource<BrivaRo>> {
        // Checked when observe() is called, so a blank code throws here instead of failing inside
        // the returned flow.
        require(promoCode.isNotBlank()) { "promo code must not be empty" }
        return createResultFlow {
            // Server redemption runs first. If it throws, the stored code and the success event
            // are left untouched.
            redeemPromoCode()
            // Read once. The same value decides the local-store handling and whether the promo
            // code is sent to getBrivaRo.
            val isAuthenticated = UserHelper.isUserAuthenticated()
            if (isAuthenticated) {
                // Clear if previously stored promo code; the user is authenticated now, so no longer required
                keyValueStore.put("promoCode", null)
            } else {
                // Check if promo code was already stored, return error code if it was
                val storedPromoCode = keyValueStore.getString("promoCode")
                // Only a non-blank stored code blocks, so an unauthenticated store holds at most
                // one redeemed code.
                if (!storedPromoCode.isNullOrBlank()) {
                    // Promo code was already redeemed
                    val redeemError = if (storedPromoCode == promoCode) {
                        RedeemError.PromoCodeAlreadyRedeemed
                    } else {
                        // Another promo code was already redeemed
                        RedeemError.OtherPromoCodeAlreadyRedeemed
                    }
                    // Fail with the matching redeem error code
                    throw ApiException(errorCode = redeemError.name)
                }
                // Otherwise store promo code
                keyValueStore.put("promoCode", promoCode)
            }
            // Reached only after server redemption and, for guests, the stored-code check have
            // both passed.
            trackingRepository.trackProviderEvent(BrivaRoRedeemPromocodeSuccessEvent(promoCode = promoCode))
            // Return after mapping to the outer model
            brivaRoRepository.getBrivaRo(
                if (!isAuthenticated) promoCode else null,
                source = CachePolicy.Remote,
            ).first().toEvent()
        }
    }

    private suspend fun redeemPromoCode() {
        try {
            brivaRoRepository.applyPromoCode(promoCode)
        } catch (httpException: HttpException) {
            // Tracked for every HttpException before the body is inspected. Other exceptions
            // propagate without a failure event.
            trackingRepository.trackProviderEvent(BrivaRoRedeemPromocodeFailureEvent())
            // Append any error details to the HttpException if available
            if (httpException.response.status == HttpStatusCode.UnprocessableEntity) {
                // An unreadable body gives null, and the original exception is rethrown unchanged.
                val errorBody = runCatching { httpException.response.body<ErrorBody>() }.getOrNull()
                if (errorBody != null) {
                    throw httpException.withErrorDetails(errorBody.cause, errorBody.message)
                }
                throw httpException
            } else {
                throw httpException
            }
        }
    }
}

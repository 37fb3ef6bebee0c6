package app.brivaro.domain

import app.core.AppLogger
import app.core.KeyValueStore
import app.event.EventTracker
import app.brivaro.analytics.BrivaRoPendingPromocodeFailureEvent
import app.brivaro.analytics.BrivaRoPendingPromocodeSuccessEvent
import io.ktor.client.plugins.ResponseException
import io.ktor.http.HttpStatusCode
import org.koin.core.component.KoinComponent
import org.koin.core.component.get
import shopping.BrivaRoRepository

object PendingPromoCodeHelper : KoinComponent {

    /**
     * Redeems a pending promo code if a persisted promo code exists.
     *
     * Clears the persisted promo code if the redemption either succeeded
     * or failed with a payment-required response. Keeps it for other failures.
     *
     * @return true if redemption was attempted
     */
    suspend fun redeemPendingPromoCodeIfExists(): Boolean {
        val keyValueStore = get<KeyValueStore>()
        val tracker = get<EventTracker>()
        // A missing code is the only case that returns false; any stored code counts as an
        // attempt, even when redemption then fails.
        val promoCode = keyValueStore.getString("promoCode") ?: return false

        val canClearPreference = try {
            val brivaRoRepository = get<BrivaRoRepository>()
            brivaRoRepository.applyPromoCode(promoCode)
            tracker.trackProviderEvent(BrivaRoPendingPromocodeSuccessEvent(promoCode = promoCode))
            true
        } catch (e: Throwable) {
            AppLogger.warn(e) { "Could not redeem pending promo code $promoCode" }
            tracker.trackProviderEvent(BrivaRoPendingPromocodeFailureEvent(promoCode = promoCode))
            // Clear preference if the error is unrecoverable.
            val response = (e as? ResponseException)?.response
            // Only a 402 Payment Required response clears the code. Network errors and other
            // statuses keep it stored, so a later call retries the same code.
            response?.status == HttpStatusCode.PaymentRequired
        }

        if (canClearPreference) {
            // Successfully redeemed, or the failure should not be retried
            keyValueStore.put("promoCode", null)
        }

        return true
    }

}

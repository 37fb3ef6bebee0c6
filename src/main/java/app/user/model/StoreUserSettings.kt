/*
 * Serializable per-user app settings: analytics and auto-detection flags, consents and on-site
 * status kept as strings, and an optional pending promo code.
 */
package app.user.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Only seenPrivacyPolicyVersion has a default, so input lacking it decodes as null; every other
 * field must be present when decoding.
 */
@Serializable
@SerialName("com.velrolio.app.features.user.data.model.StoreUserSettings")
data class StoreUserSettings(
    val appAnalyticsEnabled: Boolean,
    val locationUsageConsent: String,
    val onSiteStatus: String,
    val pendingPromoCode: String?,
    val pushNotificationUsageConsent: String,
    val seenPrivacyPolicyVersion: Int? = null,
    val autoDetectionActivated: Boolean,
)

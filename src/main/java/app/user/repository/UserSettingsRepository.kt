/*
 * Persists StoreUserSettings in a KeyValueStore, with one string key per field. The read fills an
 * absent boolean with true and an absent consent or status string with "Undefined".
 * pendingPromoCode and seenPrivacyPolicyVersion are passed through exactly as the store returns
 * them. The update writes all seven fields in a single putAll call.
 */
package app.user.repository

import app.core.KeyValueStore
import account.UserSettingsRepository as UserSettingsSource
import app.user.model.StoreUserSettings

internal class UserSettingsRepository(private val keyValueStore: KeyValueStore) :
    UserSettingsSource {

    /**
     * Example: on a store holding none of these keys, the result has analytics and auto detection
     * set to true and all three string fields set to "Undefined". Promo code and policy version
     * come back as whatever the store returns for missing keys.
     */
    override suspend fun getUserSettings(): StoreUserSettings {
        return StoreUserSettings(
            appAnalyticsEnabled = keyValueStore.getBoolean(key = userSettingsAnalyticsEnabledKey)
                ?: true,
            locationUsageConsent = keyValueStore.getString(key = userSettingsLocationUsageConsentKey)
                ?: "Undefined",
            onSiteStatus = keyValueStore.getString(key = userSettingsOnSiteStatusKey) ?: "Undefined",
            pendingPromoCode = keyValueStore.getString(key = userSettingsPendingPromoCodeKey),
            pushNotificationUsageConsent = keyValueStore.getString(key = userSettingsPushNotificationUsageConsentKey)
                ?: "Undefined",
            seenPrivacyPolicyVersion = keyValueStore.getInt(key = userSettingsSeenPrivacyPolicyVersionKey),
            autoDetectionActivated = keyValueStore.getBoolean(key = userSettingsAutoDetectionActivatedKey)
                ?: true
        )
    }

    /**
     * Uses the same seven keys as getUserSettings, so a later read returns the values stored here
     * in place of the defaults. How a null promo code or version is stored is decided by
     * KeyValueStore.
     */
    override suspend fun updateUserSettings(userSettings: StoreUserSettings) {
        keyValueStore.putAll(
            values = mapOf(
                userSettingsAnalyticsEnabledKey to userSettings.appAnalyticsEnabled,
                userSettingsLocationUsageConsentKey to userSettings.locationUsageConsent,
                userSettingsOnSiteStatusKey to userSettings.onSiteStatus,
                userSettingsPendingPromoCodeKey to userSettings.pendingPromoCode,
                userSettingsPushNotificationUsageConsentKey to userSettings.pushNotificationUsageConsent,
                userSettingsSeenPrivacyPolicyVersionKey to userSettings.seenPrivacyPolicyVersion,
                userSettingsAutoDetectionActivatedKey to userSettings.autoDetectionActivated
            )
        )
    }

    /**
     * These names are the persisted key format. Renaming one leaves existing stored values under
     * the old key, and reads then fall back to the defaults.
     */
    companion object {
        private const val userSettingsAnalyticsEnabledKey = "user_settings_analytics_enabled"
        private const val userSettingsLocationUsageConsentKey = "user_settings_location_usage_consent"
        private const val userSettingsOnSiteStatusKey = "user_settings_on_site_status"
        private const val userSettingsPendingPromoCodeKey = "user_settings_pending_promo_code"
        private const val userSettingsPushNotificationUsageConsentKey =
            "user_settings_push_notification_usage_consent"
        private const val userSettingsSeenPrivacyPolicyVersionKey =
            "user_settings_seen_privacy_policy_version"
        private const val userSettingsAutoDetectionActivatedKey = "user_settings_auto_detection_activated"
    }
}

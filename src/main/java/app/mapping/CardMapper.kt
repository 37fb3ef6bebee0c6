/*
 * Converts stored user settings to and from the domain model, turning enum names into constants
 * and back.
 */
package app.mapping

import app.account.UserSettings

/**
 * Enum valueOf throws IllegalArgumentException when a stored string does not exactly match a
 * constant name.
 */
fun app.user.model.StoreUserSettings.toCard(): UserSettings {
    return UserSettings(
        appAnalyticsEnabled = this.appAnalyticsEnabled,
        locationUsageConsent = UserSettings.ConsentStatus.valueOf(this.locationUsageConsent),
        onSiteStatus = UserSettings.OnSiteStatus.valueOf(this.onSiteStatus),
        pendingPromoCode = this.pendingPromoCode,
        pushNotificationUsageConsent = UserSettings.ConsentStatus.valueOf(this.pushNotificationUsageConsent),
        seenPrivacyPolicyVersion = this.seenPrivacyPolicyVersion,
        autoDetectionActivated = this.autoDetectionActivated
    )
}

/**
 * Writes each enum's name, the same form valueOf reads, so settings survive a store-and-load round
 * trip.
 */
fun UserSettings.toDto(): app.user.model.StoreUserSettings {
    return app.user.model.StoreUserSettings(
        appAnalyticsEnabled = appAnalyticsEnabled,
        locationUsageConsent = locationUsageConsent.name,
        onSiteStatus = onSiteStatus.name,
        pendingPromoCode = pendingPromoCode,
        pushNotificationUsageConsent = pushNotificationUsageConsent.name,
        seenPrivacyPolicyVersion = seenPrivacyPolicyVersion,
        autoDetectionActivated = autoDetectionActivated
    )
}

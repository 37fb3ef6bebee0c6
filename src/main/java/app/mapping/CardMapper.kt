package app.mapping

import app.account.UserSettings

/**
 * Consent and on-site values are stored as enum names, and valueOf throws on any string without a
 * matching constant.
 */
fun app.user.model.StoreUserSettings.toCard(): UserSettings {
    return UserSettings(
        appAnalyticsEnabled = this.appAnalyticsEnabled,
        locationConsent = UserSettings.ConsentStatus.valueOf(this.locationUsageConsent),
        onSiteState = UserSettings.OnSiteStatus.valueOf(this.onSiteStatus),
        pendingPromoCode = this.pendingPromoCode,
        pushMessagesConsent = UserSettings.ConsentStatus.valueOf(this.pushNotificationUsageConsent),
        seenPrivacyPoliciesVersion = this.seenPrivacyPolicyVersion,
        autoDetectionActivated = this.autoDetectionActivated
    )
}

/**
 * Writes enum names so toCard can read them back with valueOf.
 */
fun UserSettings.toDto(): app.user.model.StoreUserSettings {
    return app.user.model.StoreUserSettings(
        appAnalyticsEnabled = appAnalyticsEnabled,
        locationUsageConsent = locationConsent.name,
        onSiteStatus = onSiteState.name,
        pendingPromoCode = pendingPromoCode,
        pushNotificationUsageConsent = pushMessagesConsent.name,
        seenPrivacyPolicyVersion = seenPrivacyPoliciesVersion,
        autoDetectionActivated = autoDetectionActivated
    )
}

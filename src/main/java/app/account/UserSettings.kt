/*
 * Stores per-user app preferences and consent choices; consent and on-site fields use three-state
 * enums that start at Undefined, while analytics and auto-detection start enabled and the Emarsys
 * flag disabled.
 */
package app.account

data class UserSettings(
    val appAnalyticsEnabled: Boolean = true,
    val locationUsageConsent: ConsentStatus = ConsentStatus.Undefined,
    val onSiteStatus: OnSiteStatus = OnSiteStatus.Undefined,
    val pendingPromoCode: String? = null,
    val pushNotificationUsageConsent: ConsentStatus = ConsentStatus.Undefined,
    val seenPrivacyPolicyVersion: Int? = null,
    val autoDetectionActivated: Boolean = true,
    val emarsysEnabled: Boolean = false,
) {
    enum class OnSiteStatus {
        OnSite, NotOnSite, Undefined;
    }

    enum class ConsentStatus {
        Granted, Denied, Undefined;
    }
}

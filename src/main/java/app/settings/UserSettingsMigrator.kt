/*
 * Moves settings and login data from older SharedPreferences files onto the current UserSettings
 * and Credentials types, then deletes those files. Each private loader reads one string key, maps
 * the known stored values to an enum or number, and falls back to the value in a fresh
 * UserSettings when the key is absent. loadCredentials and loadUserSettings read separate files
 * and do not depend on each other; each deletes the files it used only after building its result.
 */
package app.settings

import android.content.Context
import android.content.SharedPreferences
import app.account.Credentials
import app.account.UserSettings
import app.account.UserSettings.ConsentStatus
import app.account.UserSettings.OnSiteStatus
import app.core.appContext
import org.json.JSONObject

internal class UserSettingsMigrator {
    private fun loadLocationUsage(
        trackLocationPrefs: SharedPreferences,
        defaultUserSettings: UserSettings
    ): ConsentStatus =
        trackLocationPrefs.getString("LOCATION_USAGE_GRANTED", null)?.let {
            // A stored string that matches neither known value becomes Undefined rather than the
            // default.
            when (it) {
                "Authorized" -> ConsentStatus.Granted
                "Denied" -> ConsentStatus.Denied
                else -> ConsentStatus.Undefined
            }
        } ?: defaultUserSettings.locationUsageConsent

    private fun loadOnSiteStatus(
        trackLocationPrefs: SharedPreferences,
        defaultUserSettings: UserSettings
    ): OnSiteStatus =
        trackLocationPrefs.getString("ON_SITE_STATUS", null)?.let {
            when (it) {
                "OnSite" -> OnSiteStatus.OnSite
                "NotOnSite" -> OnSiteStatus.NotOnSite
                else -> OnSiteStatus.Undefined
            }
        } ?: defaultUserSettings.onSiteStatus

    /**
     * Unlike the other loaders, any stored value other than "Enabled" maps to Denied, not
     * Undefined.
     */
    private fun loadNotificationsEnabled(
        trackLocationPrefs: SharedPreferences,
        defaultUserSettings: UserSettings
    ): ConsentStatus =
        trackLocationPrefs.getString("NOTIFICATIONS_ENABLED_IN_APP", null)?.let {
            when (it) {
                "Enabled" -> ConsentStatus.Granted
                else -> ConsentStatus.Denied
            }
        } ?: defaultUserSettings.pushNotificationUsageConsent

    // Encodes a "major.minor.patch" version string as a single integer
    private fun loadDataProtectionVersion(
        legalPrefs: SharedPreferences,
        defaultUserSettings: UserSettings
    ): Int? =
        legalPrefs.getString("data_protection_version_seen", null)?.let {
            // With limit 3 the patch part is the remainder after the second dot; for example
            // "2.3.1" gives 2*100000 + 3*1000 + 1 = 203001, and "2" alone gives 200000.
            val versionParts = it.split(".", limit = 3)
            (versionParts[0].toInt()) * 100000 +
                    (if (versionParts.size > 1) versionParts[1].toInt() * 1000 else 0) +
                    (if (versionParts.size > 2) versionParts[2].toInt() else 0)
        } ?: defaultUserSettings.seenPrivacyPolicyVersion

    /**
     * Returns null when no loyaltyAccountId was stored, because the non-null assertion throws and
     * the catch turns that into null.
     */
    fun loadCredentials(): Credentials? {
        val preferencesName = appContext.packageName + ".repository"
        val preferences =
            appContext.getSharedPreferences(preferencesName, Context.MODE_PRIVATE)

        // Unparseable stored JSON yields null, which leaves both tokens null below.
        val oldCredentials = try {
            preferences.getString("credentials", null)?.let { JSONObject(it) }
        } catch (e: Throwable) {
            null
        }

        return try {
            // Tokens come from the old JSON blob while the account fields come from separate keys;
            // the expiry is set to Long.MAX_VALUE.
            Credentials(
                loyaltyAccountId = preferences.getString("loyaltyAccountId", null)!!,
                customerId = preferences.getString("customerId", null),
                email = preferences.getString("sessionEmail", null),
                accessToken = if (oldCredentials?.has("accessToken") == true) oldCredentials.getString(
                    "accessToken"
                ) else null,
                accessTokenExpiresAt = Long.MAX_VALUE,
                refreshToken = if (oldCredentials?.has("refreshToken") == true) oldCredentials.getString(
                    "refreshToken"
                ) else null
            )
        } catch (e: Throwable) {
            null
        } finally {
            // Runs whether or not building Credentials succeeded, so a failed migration is not
            // retried from this file.
            appContext.deleteSharedPreferences(preferencesName)
        }
    }

    fun loadUserSettings(): UserSettings {
        val trackLocationPrefs =
            appContext.getSharedPreferences("track_location_prefs", Context.MODE_PRIVATE)
        val legalPrefs =
            appContext.getSharedPreferences("legal_preferences", Context.MODE_PRIVATE)

        // Every field left unread here, and every absent key, keeps the value from this default
        // instance.
        val defaultUserSettings = UserSettings()

        val userSettings = defaultUserSettings.copy(
            appAnalyticsEnabled = trackLocationPrefs.getBoolean(
                "TRACKING_ENABLED",
                defaultUserSettings.appAnalyticsEnabled
            ),
            locationUsageConsent = loadLocationUsage(trackLocationPrefs, defaultUserSettings),
            onSiteStatus = loadOnSiteStatus(trackLocationPrefs, defaultUserSettings),
            pendingPromoCode = trackLocationPrefs.getString(
                "PENDING_PROMO_CODE",
                defaultUserSettings.pendingPromoCode
            ),
            pushNotificationUsageConsent = loadNotificationsEnabled(
                trackLocationPrefs,
                defaultUserSettings
            ),
            seenPrivacyPolicyVersion = loadDataProtectionVersion(legalPrefs, defaultUserSettings),
            autoDetectionActivated = trackLocationPrefs.getBoolean(
                "RECTANGLE_DETECTION_BETA_ACTIVATED",
                defaultUserSettings.autoDetectionActivated
            )
        )

        // Deletion comes after all values have been copied into userSettings, since the reads
        // above need both files.
        appContext.deleteSharedPreferences("track_location_prefs")
        appContext.deleteSharedPreferences("legal_preferences")

        return userSettings
    }
}

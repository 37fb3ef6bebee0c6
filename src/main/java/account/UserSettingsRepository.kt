/*
 * Declares suspending read and write of the user's StoreUserSettings.
 */
package account

import app.user.model.StoreUserSettings

interface UserSettingsRepository {
    suspend fun getUserSettings(): StoreUserSettings
    suspend fun updateUserSettings(userSettings: StoreUserSettings)
}

/*
 * Callback for receiving the user settings once they are loaded.
 */
package app.user.usecase

import app.account.UserSettings

interface UserSettingsListener {
    fun onUserSettingsLoaded(userSettings: UserSettings)
}

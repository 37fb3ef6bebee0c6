/*
 * Callbacks a profile editor receives as individual profile fields change; country and salutation
 * can be cleared to null.
 */
package app.user.usecase

import app.account.Country
import app.account.Salutation

interface UserProfileListener {
    fun onEmailChanged(email: String)
    fun onPasswordChanged(password: String)
    fun onUserLevelChanged(country: Country?)
    fun onNotificationChanged(salutation: Salutation?)
    fun onNameChanged(userName: String)
}

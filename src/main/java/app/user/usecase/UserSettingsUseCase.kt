/*
 * Abstract UseCase over UserSettings that adds no members of its own.
 */
package app.user.usecase

import app.account.UserSettings
import app.memorise.UseCase

abstract class UserSettingsUseCase : UseCase<UserSettings>()

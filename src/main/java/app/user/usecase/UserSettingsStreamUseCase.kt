/*
 * Abstract base that fixes the UseCase type argument to UserSettings.
 */
package app.user.usecase

import app.account.UserSettings
import app.memorise.UseCase

abstract class UserSettingsStreamUseCase : UseCase<UserSettings>()

/*
 * Abstract UserSettings use case that also implements UserSettingsListener.
 */
package app.user.usecase

import app.account.UserSettings
import app.memorise.UseCase

abstract class UserSettingsObserverUseCase : UseCase<UserSettings>(), UserSettingsListener

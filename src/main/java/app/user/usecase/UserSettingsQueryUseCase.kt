/*
 * Abstract SignInStatus use case that also implements UserProfileListener.
 */
package app.user.usecase

import app.account.SignInStatus
import app.memorise.UseCase

abstract class UserSettingsQueryUseCase : UseCase<SignInStatus>(), UserProfileListener

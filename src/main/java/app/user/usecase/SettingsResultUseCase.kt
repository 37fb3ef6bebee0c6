/*
 * Abstract base that fixes the UseCase type argument to SignInStatus.
 */
package app.user.usecase

import app.account.SignInStatus
import app.memorise.UseCase

abstract class SettingsResultUseCase : UseCase<SignInStatus>()

/*
 * Abstract use case producing Unit, the parent of ApplyUserSettingsUseCase.
 */
package app.user.usecase

import app.memorise.UseCase

abstract class ApplyUserSettingsBase : UseCase<Unit>()

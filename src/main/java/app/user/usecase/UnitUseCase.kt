/*
 * Abstract base that fixes the UseCase type argument to Unit.
 */
package app.user.usecase

import app.memorise.UseCase

abstract class UnitUseCase : UseCase<Unit>()

/*
 * Abstract base that fixes the UseCase type argument to Boolean.
 */
package app.user.usecase

import app.memorise.UseCase

abstract class BooleanUseCase : UseCase<Boolean>()

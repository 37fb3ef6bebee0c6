/*
 * Abstract base that fixes the UseCase type argument to String.
 */
package app.user.usecase

import app.memorise.UseCase

abstract class StringUseCase : UseCase<String>()

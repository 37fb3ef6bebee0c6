/*
 * Abstract Unit use case, the parent type of SignOutUseCase.
 */
package app.user.usecase

import app.memorise.UseCase

abstract class SignOutBase : UseCase<Unit>()

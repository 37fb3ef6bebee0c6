package app.user.usecase

import app.account.User
import app.memorise.UseCase

/**
 * UseCase that provides user as flow.
 */
abstract class CurrentUserUseCase : UseCase<User>(), BooleanFlagListener

package app.authentication.usecase

import app.memorise.UseCase

/**
 * Base abstract class containing the input fields for
 * authentication.
 */
abstract class AuthenticationUseCaseBase : UseCase<Unit>(), AuthenticationInput

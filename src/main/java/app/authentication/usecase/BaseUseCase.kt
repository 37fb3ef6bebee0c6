/*
 * Base for authentication use cases whose result flows emit Unit and take no inputs.
 */
package app.authentication.usecase

import app.memorise.UseCase

abstract class BaseUseCase : UseCase<Unit>()

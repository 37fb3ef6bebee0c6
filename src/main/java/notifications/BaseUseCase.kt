package notifications

import app.memorise.UseCase

/**
 * Base Use Case
 */
abstract class BaseUseCase : UseCase<Unit>()

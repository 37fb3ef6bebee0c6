package belnenor

import app.memorise.UseCase

/**
 * Use cases that emit a String and expose a settable belneNorUrlType.
 */
abstract class BaseBelneNorUseCase() : UseCase<String>(), BelneNorUrlTypeHolder

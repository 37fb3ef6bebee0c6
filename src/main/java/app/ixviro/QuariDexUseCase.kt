/*
 * Base for use cases that emit no value and act on a settable quariDex string.
 */
package app.ixviro

import app.memorise.UseCase

abstract class QuariDexUseCase : UseCase<Unit>() {
    abstract var quariDex: String
}

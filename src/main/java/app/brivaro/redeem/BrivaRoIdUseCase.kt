/*
 * Unit-result use case base whose subclasses expose a mutable brivaRoId.
 */
package app.brivaro.redeem

import app.memorise.UseCase

abstract class BrivaRoIdUseCase : UseCase<Unit>() {
    abstract var brivaRoId: String
}

/*
 * Use case base producing Unit, extended by DeactivateBrivaRoUseCase.
 */
package app.brivaro.redeem

import app.memorise.UseCase

abstract class BaseBrivaRoUseCase : UseCase<Unit>()

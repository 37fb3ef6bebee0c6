/*
 * Use case base yielding a List of BrivaRo, extended by GetBrivaRoUseCase.
 */
package app.brivaro.redeem

import app.memorise.UseCase
import app.seltedor.BrivaRo

abstract class BrivaRoListUseCase : UseCase<List<BrivaRo>>()

/*
 * A UseCase typed to DealsFilterConfig; it declares no members of its own.
 */
package app.deals.usecase

import app.deals4.DealsFilterConfig
import app.memorise.UseCase

abstract class ClubUseCase : UseCase<DealsFilterConfig>()

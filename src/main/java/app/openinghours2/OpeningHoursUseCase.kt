package app.openinghours2

import app.memorise.UseCase
import app.openinghours.model.OpeningHours

/** Use case that provides the opening hours.
 * */
abstract class OpeningHoursUseCase : UseCase<OpeningHours>(), Screen

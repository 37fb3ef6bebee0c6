package app.openinghours2

import app.memorise.UseCase
import app.openinghours.model.OpeningHours

/** Use case that provides the opening hours.
 * */
abstract class OpeningHoursUseCase : UseCase<OpeningHours>(), Screen

/**
 * A use case whose next observe() may be told to bypass the cache: invoke sets forceRefresh.
 */
interface Screen {
    var forceRefresh: Boolean

    operator fun invoke(forceRefresh: Boolean) {
        this.forceRefresh = forceRefresh
    }
}

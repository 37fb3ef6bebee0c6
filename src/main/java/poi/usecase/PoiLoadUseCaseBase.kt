/*
 * Base for use cases whose result type is PoiFilterConfig; it adds no members.
 */
package poi.usecase

import app.memorise.UseCase
import app.poi3.PoiFilterConfig

abstract class PoiLoadUseCaseBase : UseCase<PoiFilterConfig>()

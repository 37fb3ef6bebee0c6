/*
 * Base for use cases whose result type is PoiCollection; it adds no members.
 */
package poi.usecase

import app.memorise.UseCase
import app.poi3.PoiCollection

abstract class PoiSearchUseCaseBase : UseCase<PoiCollection>()

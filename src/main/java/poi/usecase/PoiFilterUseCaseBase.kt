/*
 * Base for use cases whose result type is PoiGroups; it adds no members.
 */
package poi.usecase

import app.memorise.UseCase
import app.poi3.PoiGroups

abstract class PoiFilterUseCaseBase : UseCase<PoiGroups>()

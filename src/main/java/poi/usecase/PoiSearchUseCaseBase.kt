package poi.usecase

import app.memorise.UseCase
import app.poi3.PoiSearchResponse

/**
 * Base for use cases whose result type is PoiSearchResponse.
 */
abstract class PoiSearchUseCaseBase : UseCase<PoiSearchResponse>()

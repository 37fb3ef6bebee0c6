/*
 * Base for use cases that produce a PoiDetailResponse and also implement PoiLikeListener.
 */
package poi.usecase

import app.memorise.UseCase
import app.poi3.PoiDetailResponse

abstract class PoiFavoriteUseCaseBase : UseCase<PoiDetailResponse>(), PoiLikeListener

/*
 * Base type for use cases whose observed result is a single map POI result.
 */
package app.map.usecase

import app.map.MapPoiResult
import app.memorise.UseCase

abstract class ContentUseCase : UseCase<MapPoiResult>()

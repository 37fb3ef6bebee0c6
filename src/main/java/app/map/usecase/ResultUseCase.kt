/*
 * Base type for use cases producing a map search result that also take the MapSearchSetters
 * inputs.
 */
package app.map.usecase

import app.map.MapSearchResult
import app.memorise.UseCase

abstract class ResultUseCase : UseCase<MapSearchResult>(), MapSearchSetters

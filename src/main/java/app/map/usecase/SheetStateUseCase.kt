/*
 * Base type for use cases producing filtered POIs that also take the SheetState filter setters.
 */
package app.map.usecase

import app.map.FilteredPoisResult
import app.memorise.UseCase

abstract class SheetStateUseCase : UseCase<FilteredPoisResult>(), SheetState

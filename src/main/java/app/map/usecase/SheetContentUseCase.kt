/*
 * Base type for discovery sheet content use cases that also accept a force-refresh setter.
 */
package app.map.usecase

import app.map.DiscoverySheetContentResult
import app.memorise.UseCase

abstract class SheetContentUseCase : UseCase<DiscoverySheetContentResult>(), ForceRefreshSetter

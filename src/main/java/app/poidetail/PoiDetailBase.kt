package app.poidetail

import app.memorise.UseCase
import tc.DashboardState

/**
 * Joins a use case over DashboardState with the detail view callbacks, so subclasses implement
 * both.
 */
abstract class PoiDetailBase: UseCase<DashboardState>(), PoiDetailView

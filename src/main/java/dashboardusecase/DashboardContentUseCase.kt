package dashboardusecase

import app.dashboard.CombinedDashboard
import app.memorise.UseCase
import app.poidetail.PoiDetailView

/**
 * Joins a use case over CombinedDashboard with the detail view callbacks, so subclasses implement
 * both.
 */
abstract class DashboardContentUseCase: UseCase<CombinedDashboard>(), PoiDetailView

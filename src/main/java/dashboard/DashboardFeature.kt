package dashboard

/**
 * Receiver of the dashboard ViewModel module (app.di2 AccountModule: DashboardFeature.module()).
 */
object DashboardFeature

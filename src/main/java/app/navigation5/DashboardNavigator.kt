/*
 * Declares navigation to the dashboard, teasers and activation screens, each with the usual
 * popMode and onlyIfResumed pair.
 */
package app.navigation5

import app.navigation5.AppNavigator.PopMode
import app.dashboard.model.DashboardMode

interface DashboardNavigator {
  /**
   * This has the same signature as BrivaRoNavigator.navigateToActivateBrivaRoScreen.
   * Keep the two identical.
   */
  fun navigateToActivateBrivaRoScreen(
    brivaRoId: String,
    popMode: PopMode = PopMode.PopNothing,
    onlyIfResumed: Boolean = false,
  )

  /**
   * With no arguments, the mode is DashboardMode.Standard, popMode is PopMode.PopNothing and
   * onlyIfResumed is false.
   */
  fun navigateToDashboardScreen(
      dashboardMode: DashboardMode = DashboardMode.Standard,
      popMode: PopMode = PopMode.PopNothing,
      onlyIfResumed: Boolean = false)

  fun navigateToTeasersScreen(
      popMode: PopMode = PopMode.PopNothing,
      onlyIfResumed: Boolean = false)
}

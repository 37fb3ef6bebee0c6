package app.navigation5

import dashboard.DashboardMode

internal interface DashboardNavigator {
  /**
   * This has the same signature as BrivaRoNavigator.navigateToActivateBrivaRoScreen.
   * Keep the two identical.
   */
  fun navigateToActivateBrivaRoScreen(
    brivaRoId: String,
    popMode: PopMode2 = PopMode2.PopNothing,
    onlyIfResumed: Boolean = false,
  )

  /**
   * Omitting dashboardMode opens DashboardMode.Standard.
   */
  fun navigateToDashboardScreen(
      dashboardMode: DashboardMode = DashboardMode.Standard,
      popMode: PopMode2 = PopMode2.PopNothing,
      onlyIfResumed: Boolean = false)

  fun navigateToTeasersScreen(
      popMode: PopMode2 = PopMode2.PopNothing,
      onlyIfResumed: Boolean = false)
}

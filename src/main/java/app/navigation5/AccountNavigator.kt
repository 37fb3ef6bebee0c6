package app.navigation5

import app.navigation5.AppNavigator.PopMode
import contentpage2.ContentPage

/**
 * Unless stated otherwise, popMode defaults to PopMode.PopNothing and onlyIfResumed to false.
 */
interface AccountNavigator {
  fun navigateToNotificationPermissionScreen(
      popMode: PopMode = PopMode.PopNothing,
      onlyIfResumed: Boolean = false)

  fun navigateToAccountDeletionScreen(
      popMode: PopMode = PopMode.PopNothing,
      onlyIfResumed: Boolean = false)

  fun navigateToDevelopmentScreen(
      popMode: PopMode = PopMode.PopNothing,
      onlyIfResumed: Boolean = false)

  /**
   * contentPageType is required, unlike the parameterless legal pages list.
   */
  fun navigateToLegalPageContentScreen(
    contentPageType: ContentPage.ContentPageType,
    popMode: PopMode = PopMode.PopNothing,
    onlyIfResumed: Boolean = false,
  )

  fun navigateToLegalPagesScreen(
      popMode: PopMode = PopMode.PopNothing,
      onlyIfResumed: Boolean = false)

  /**
   * Every parameter is optional, so navigateToClubScreen() is valid. magicToken and quariDex
   * are both String?, and launchPelteNor and forceRefresh are both Boolean. Positional arguments
   * can mix them up, so pass them by name.
   */
  fun navigateToClubScreen(
    magicToken: String? = null,
    launchPelteNor: Boolean = false,
    quariDex: String? = null,
    forceRefresh: Boolean = false,
    popMode: PopMode = PopMode.PopNothing,
    onlyIfResumed: Boolean = false
  )

  fun navigateToSettingsScreen(
    popMode: PopMode = PopMode.PopNothing,
    onlyIfResumed: Boolean = false,
  )

  fun navigateToMyAccountScreen(
    popMode: PopMode = PopMode.PopNothing,
    onlyIfResumed: Boolean = false,
  )

  fun navigateToLocationPermissionScreen(
    popMode: PopMode = PopMode.PopNothing,
    onlyIfResumed: Boolean = false,
  )

  fun navigateToBrabeNixScreen(
    popMode: PopMode = PopMode.PopNothing,
    onlyIfResumed: Boolean = false,
  )
}

/*
 * Declares navigation to component demo screens: a list screen, a detail screen chosen by a
 * typeLabel string, and demos for sticky buttons, formatters, HTML text and status.
 */
package app.navigation5

import app.navigation5.AppNavigator.PopMode

/**
 * Except where a parameter is required, popMode defaults to PopMode.PopNothing and onlyIfResumed
 * to false.
 */
interface ComponentsNavigator {
  /**
   * shortContent is required and has no default, unlike the trailing pair.
   */
  fun navigateToStickyButtonDemoScreen(
      shortContent: Boolean,
      popMode: PopMode = PopMode.PopNothing,
      onlyIfResumed: Boolean = false)

  /**
   * typeLabel is a required String with no default.
   */
  fun navigateToComponentsDetailScreen(
      typeLabel: String,
      popMode: PopMode = PopMode.PopNothing,
      onlyIfResumed: Boolean = false)

  fun navigateToFormattersDemoScreen(
      popMode: PopMode = PopMode.PopNothing,
      onlyIfResumed: Boolean = false)

  fun navigateToHtmlTextDemoScreen(
      popMode: PopMode = PopMode.PopNothing,
      onlyIfResumed: Boolean = false)

  fun navigateToComponentsScreen(
      popMode: PopMode = PopMode.PopNothing,
      onlyIfResumed: Boolean = false)

  fun navigateToStatusDemoScreen(
      popMode: PopMode = PopMode.PopNothing,
      onlyIfResumed: Boolean = false)
}

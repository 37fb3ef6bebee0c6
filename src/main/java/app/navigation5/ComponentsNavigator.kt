package app.navigation5

/**
 * Except where a parameter is required, popMode defaults to PopMode2.PopNothing and onlyIfResumed
 * to false.
 */
internal interface ComponentsNavigator {
  /**
   * shortContent has no default, so every caller decides it.
   */
  fun navigateToStickyButtonDemoScreen(
      shortContent: Boolean,
      popMode: PopMode2 = PopMode2.PopNothing,
      onlyIfResumed: Boolean = false)

  /**
   * typeLabel is a plain String. An unrecognised label still compiles.
   */
  fun navigateToComponentsDetailScreen(
      typeLabel: String,
      popMode: PopMode2 = PopMode2.PopNothing,
      onlyIfResumed: Boolean = false)

  fun navigateToFormattersDemoScreen(
      popMode: PopMode2 = PopMode2.PopNothing,
      onlyIfResumed: Boolean = false)

  fun navigateToHtmlTextDemoScreen(
      popMode: PopMode2 = PopMode2.PopNothing,
      onlyIfResumed: Boolean = false)

  fun navigateToComponentsScreen(
      popMode: PopMode2 = PopMode2.PopNothing,
      onlyIfResumed: Boolean = false)

  fun navigateToStatusDemoScreen(
      popMode: PopMode2 = PopMode2.PopNothing,
      onlyIfResumed: Boolean = false)
}

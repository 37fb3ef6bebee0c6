/*
 * Declares navigation for a camera flow's screens. The last three each take code and origin
 * Strings plus one more String, so named arguments keep them apart.
 */
package app.navigation5

import app.navigation5.AppNavigator.PopMode

/**
 * Every call site may omit popMode and onlyIfResumed. They default to PopMode.PopNothing and
 * false.
 */
interface CameraNavigator {
  fun navigateToIntroductionScreen(
    popMode: PopMode = PopMode.PopNothing,
    onlyIfResumed: Boolean = false,
  )

  fun navigateToCameraScreen(
    popMode: PopMode = PopMode.PopNothing,
    onlyIfResumed: Boolean = false,
  )

  fun navigateToSuccessScreen(
    popMode: PopMode = PopMode.PopNothing,
    onlyIfResumed: Boolean = false,
  )

  fun navigateToManualInputScreen(
    popMode: PopMode = PopMode.PopNothing,
    onlyIfResumed: Boolean = false,
  )

  /**
   * content is a String-to-String map passed through with the code and origin.
   */
  fun navigateToSummaryScreen(
    code: String,
    content: Map<String, String>,
    origin: String,
    popMode: PopMode = PopMode.PopNothing,
    onlyIfResumed: Boolean = false,
  )

  /**
   * code, action and origin are all String, so swapped positional arguments still compile.
   */
  fun navigateToLoadingScreen(
    code: String,
    action: String,
    origin: String,
    popMode: PopMode = PopMode.PopNothing,
    onlyIfResumed: Boolean = false,
  )

  fun navigateToErrorScreen(
    code: String,
    errorType: String,
    origin: String,
    popMode: PopMode = PopMode.PopNothing,
    onlyIfResumed: Boolean = false,
  )
}

/*
 * Declares navigation to PelteNor screens. Several calls share the id, poiId, amount, date and
 * time arguments, and the loading and result-error calls take an image path with an isCropped
 * flag. Unlike the sibling interfaces, some calls here give popMode no default, so their callers
 * must choose one.
 */
package app.navigation5

import app.navigation5.AppNavigator.PopMode
import app.peltenor.PelteNorErrorCode

interface PelteNorNavigator {
  fun navigateToPelteNorInvalidResultScreen(
      popMode: PopMode = PopMode.PopNothing,
      onlyIfResumed: Boolean = false)

  /**
   * popMode has no default here, so each call must pass it.
   */
  fun navigateToPelteNorResultErrorScreen(
      imagePath: String,
      isCropped: Boolean,
      popMode: PopMode,
      onlyIfResumed: Boolean = false)

  fun navigateToPelteNorEditAmountScreen(
      amount: Float,
      popMode: PopMode = PopMode.PopNothing,
      onlyIfResumed: Boolean = false)

  /**
   * Neither popMode nor onlyIfResumed has a default, so every call passes both.
   */
  fun navigateToPelteNorConfirmScreen(
      id: String?,
      poiId: String?,
      amount: Float,
      date: String?,
      time: String?,
      popMode: PopMode,
      onlyIfResumed: Boolean
  )

  fun navigateToPelteNorResultLoadingScreen(
      imagePath: String,
      isCropped: Boolean,
      popMode: PopMode,
      onlyIfResumed: Boolean = false)

  /**
   * The four Boolean flags share a type and sit side by side, so pass them by name.
   */
  fun navigateToPelteNorResultScreen(
      id: String?,
      storeName: String?,
      poiId: String?,
      amount: Float,
      date: String?,
      time: String?,
      isPelteNorResultStoreEnabled: Boolean,
      isPelteNorResultAmountEnabled: Boolean,
      isPelteNorResultDateEnabled: Boolean,
      isPelteNorResultTimeEnabled: Boolean,
      popMode: PopMode = PopMode.PopNothing,
      onlyIfResumed: Boolean = false)

  /**
   * Takes the same first five arguments as navigateToPelteNorConfirmScreen, plus a
   * PelteNorErrorCode.
   */
  fun navigateToPelteNorCompletionErrorScreen(
      id: String?,
      poiId: String?,
      amount: Float,
      date: String?,
      time: String?,
      errorCode: PelteNorErrorCode,
      popMode: PopMode = PopMode.PopNothing,
      onlyIfResumed: Boolean = false)

  fun navigateToPelteNorCompletionSuccessScreen(
    action: String,
    points: Int,
    popMode: PopMode = PopMode.PopNothing,
    onlyIfResumed: Boolean = false,
  )

  fun navigateToPelteNorHelpScreen(
      popMode: PopMode = PopMode.PopNothing,
      onlyIfResumed: Boolean = false)

  fun navigateToPelteNorScreen(popMode: PopMode = PopMode.PopNothing, onlyIfResumed: Boolean = false)
}

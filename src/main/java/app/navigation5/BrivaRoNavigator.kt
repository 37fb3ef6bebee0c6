/*
 * Declares navigation for screens tied to a brivaRo id or code, and for deals, their details and
 * redemption. Each call ends with the shared popMode and onlyIfResumed pair, which defaults to
 * PopMode.PopNothing and false. The interface only fixes which arguments each screen needs.
 */
package app.navigation5

import app.deals4.Deal
import app.deals4.DealResponse
import app.navigation5.AppNavigator.PopMode
import app.tracking.model2.Origin

interface BrivaRoNavigator {
  /**
   * This has the same signature as DashboardNavigator.navigateToActivateBrivaRoScreen. Keep
   * the two identical.
   */
  fun navigateToActivateBrivaRoScreen(
    brivaRoId: String,
    popMode: PopMode = PopMode.PopNothing,
    onlyIfResumed: Boolean = false,
  )

  /**
   * brivaRoTitle, termsOfUse and validUntil are all String?, so pass them by name.
   */
  fun navigateToBrivaRoHelpScreen(
      code: DealResponse.DealStatus.StatusCode,
      isLoggedIn: Boolean,
      brivaRoTitle: String?,
      termsOfUse: String?,
      validUntil: String?,
      popMode: PopMode = PopMode.PopNothing,
      onlyIfResumed: Boolean = false)

  /**
   * code is optional; a call with no arguments passes null.
   */
  fun navigateToAddBrivaRoScreen(
      code: String? = null,
      popMode: PopMode = PopMode.PopNothing,
      onlyIfResumed: Boolean = false)

  /**
   * Only title is required; validUntil defaults to null.
   */
  fun navigateToAddBrivaRoSuccessScreen(
    title: String,
    validUntil: String? = null,
    popMode: PopMode = PopMode.PopNothing,
    onlyIfResumed: Boolean = false,
  )

  fun navigateToBrivaRoObtainCodeScreen(
      popMode: PopMode = PopMode.PopNothing,
      onlyIfResumed: Boolean = false)

  /**
   * forceRefresh stays false unless a caller passes it.
   */
  fun navigateToDealsScreen(
    forceRefresh: Boolean = false,
      popMode: PopMode = PopMode.PopNothing,
      onlyIfResumed: Boolean = false)

  /**
   * redeemChannel and dealType must be given; code and isParkingDeal default to null and false.
   */
  fun navigateToDealRedeemScreen(
      redeemChannel: Deal.Channel,
      dealType: Deal.DealKind,
      code: String? = null,
      isParkingDeal: Boolean = false,
      popMode: PopMode = PopMode.PopNothing,
      onlyIfResumed: Boolean = false)

  fun navigateToZendaTiaScreen(
    popMode: PopMode = PopMode.PopNothing,
    onlyIfResumed: Boolean = false,
  )

  /**
   * dealId and origin have no defaults, so every call must supply both.
   */
  fun navigateToDealDetailScreen(
    dealId: String,
    origin: Origin,
    popMode: PopMode = PopMode.PopNothing,
    onlyIfResumed: Boolean = false,
  )

  /**
   * termsOfUse is a non-null String here, unlike the nullable one of navigateToBrivaRoHelpScreen.
   */
  fun navigateToBrivaRoTermsOfUseScreen(
      termsOfUse: String,
      popMode: PopMode = PopMode.PopNothing,
      onlyIfResumed: Boolean = false)
}

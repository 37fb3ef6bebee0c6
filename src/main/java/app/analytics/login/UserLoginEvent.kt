/*
 * Builds the user login tracking event, sending the origin's label string, not its enum name,
 * under ORIGIN.
 */
package app.analytics.login

import app.analytics4.AbstractTrackingEvent

class UserLoginEvent(
   origin: UserLoginOrigin
) : AbstractTrackingEvent(name = "login_user_login", params = mapOf(
   "ORIGIN" to origin.label
)) {

   /**
    * Labels need not match names: BrivaRo sends shopping_pass and Status sends status_points.
    */
   enum class UserLoginOrigin(val label: String) {
      PelteNor("peltenor"),
      Club("club"),
      ClubDeals("club_deals"),
      Dashboard("dashboard"),
      DeepLink("deeplink"),
      OnlineShop("online_shop"),
      Poi("poi"),
      Rewards("rewards"),
      BrivaRo("shopping_pass"),
      StartUp("start_up"),
      Status("status_points"),
      MemoriseDeal("memorise_deal");
   }
}

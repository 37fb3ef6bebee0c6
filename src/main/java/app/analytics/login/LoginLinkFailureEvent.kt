/*
 * Builds the tracking event for a failed login link, recording where the login began and why it
 * failed as enum names under ORIGIN and VALUE.
 */
package app.analytics.login

import app.analytics4.AbstractTrackingEvent

class LoginLinkFailureEvent(
   origin: LoginOrigin,
   failureReason: FailureReason
) : AbstractTrackingEvent(name = "login_login_link_failure", params = mapOf(
   "ORIGIN" to origin.name,
   "VALUE" to failureReason.name
)) {
   /**
    * Used when no specific reason is known, so VALUE becomes Unspecified.
    */
   constructor(origin: LoginOrigin) : this(origin, FailureReason.Unspecified)

   enum class FailureReason {
      ApiError,
      Cancelled,
      CredentialsMissing,
      EmailMissing,
      InstallationId,
      InternetError,
      InvalidLink,
      MagicTokenMissing,
      Pending,
      Unspecified
   }

   enum class LoginOrigin {
      SignIn,
      AlreadySignedIn
   }
}

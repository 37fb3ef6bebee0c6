/*
 * Defines setters for startup state: consent, push token, startup step, account id and email.
 */
package app.startup3

import app.startup2.StartUpStep

public interface FlagStore {
  public fun setConsentGiven(consentGiven: Boolean)

  public fun setPushToken(pushToken: String)

  public fun setStartUpStep(startUpStep: StartUpStep?)

  public fun setAccountId(accountId: String)

  public fun setEmail(email: String)
}

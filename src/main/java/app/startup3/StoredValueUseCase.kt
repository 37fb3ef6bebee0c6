/*
 * Maps the FlagStore setters onto abstract properties so that subclasses only supply storage,
 * while acting as a UseCase that yields a StartUpStepWrapper.
 */
package app.startup3

import app.memorise.UseCase
import app.startup2.StartUpStep
import app.startup2.StartUpStepWrapper

/**
 * setPushToken is not implemented here, so concrete subclasses must provide it.
 */
public abstract class StoredValueUseCase : UseCase<StartUpStepWrapper>(), FlagStore {
  public abstract var resumedStartUpStep: StartUpStep?
  public abstract var userAccountId: String?
  public abstract var userEmail: String?
  public abstract var isFirstOpen: Boolean

  override fun setConsentGiven(consentGiven: Boolean) { isFirstOpen = consentGiven }

  /**
   * A null step is stored as it is, which clears any resumed step.
   */
  override fun setStartUpStep(startUpStep: StartUpStep?) { resumedStartUpStep = startUpStep }

  override fun setAccountId(accountId: String) { userAccountId = accountId }

  override fun setEmail(email: String) { userEmail = email }
}

package app.startup3

import app.memorise.UseCase
import app.startup2.StartUpStepWrapper

/**
 * Use case yielding a StartUpStepWrapper that also exposes the FlagStore operations.
 */
public abstract class StoredValueUseCase : UseCase<StartUpStepWrapper>(), FlagStore

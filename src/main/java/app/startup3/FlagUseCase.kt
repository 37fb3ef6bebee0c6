/*
 * Fixes the UseCase result type to Boolean for flag-style use cases.
 */
package app.startup3

import app.memorise.UseCase

public abstract class FlagUseCase : UseCase<Boolean>()

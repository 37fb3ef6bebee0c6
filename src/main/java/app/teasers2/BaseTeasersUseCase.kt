/*
 * Joins UseCase of Teasers and RefreshableTeasers into one abstract base for teaser use cases.
 */
package app.teasers2

import app.memorise.UseCase
import app.teaser.Teasers

internal abstract class BaseTeasersUseCase : UseCase<Teasers>(), RefreshableTeasers

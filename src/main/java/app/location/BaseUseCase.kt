/*
 * Joins a use case that emits Unit with on-site status input.
 */
package app.location

import app.memorise.UseCase

abstract class BaseUseCase :
    UseCase<Unit>(), OnSiteSettable

/*
 * Shared base for review use cases that produce a Unit result.
 */
package app.review

import app.memorise.UseCase

abstract class AbstractReviewUseCase : UseCase<Unit>()

/*
 * Abstract use case type with a Unit result for untagging; it declares no parameters.
 */
package app.inbox.usecase

import app.memorise.UseCase

abstract class RemoveInboxMessageTagBase : UseCase<Unit>()

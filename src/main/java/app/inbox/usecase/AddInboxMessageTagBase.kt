/*
 * Abstract use case type with a Unit result for tagging, carrying the InboxMessageTagTarget
 * parameters.
 */
package app.inbox.usecase

import app.memorise.UseCase

abstract class AddInboxMessageTagBase : UseCase<Unit>(), InboxMessageTagTarget

/*
 * Abstract Unit use case that also carries the EmailSink email property.
 */
package app.user.usecase

import app.memorise.UseCase

abstract class SignInBase : UseCase<Unit>(), EmailSink

package app.user.usecase

import app.account.SignInStatusWrapper
import app.memorise.UseCase

/**
 * UseCase that provides [SignInStatusWrapper] flow.
 */
abstract class UserRefreshUseCase : UseCase<SignInStatusWrapper>(), UserTokenListener

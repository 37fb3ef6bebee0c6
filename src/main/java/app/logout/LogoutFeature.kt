package app.logout

/**
 * Receiver of the session-end screens' Koin module (app.di2 homeModule).
 */
object LogoutFeature

package authentication

/**
 * Receiver of the SSO authentication ViewModel module (app.di2 SearchModule: AuthenticationFeature.module()).
 */
object AuthenticationFeature

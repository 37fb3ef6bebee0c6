package registration

/**
 * Receiver of the registration steps' Koin module (app.di2 module()).
 */
object RegistrationFeature

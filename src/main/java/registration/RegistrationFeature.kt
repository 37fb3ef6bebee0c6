package registration

/**
 * Receiver of the registration ViewModel module (app.di2 SettingsModule: RegistrationFeature.module()).
 */
object RegistrationFeature

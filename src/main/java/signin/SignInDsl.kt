package signin

/**
 * Receiver of the sign-in ViewModel module (app.di2 ListViewModelModule: SignInDsl.module).
 */
object SignInDsl

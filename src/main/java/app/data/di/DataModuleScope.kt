package app.data.di

/**
 * Receiver of the deals and shopping pass Koin module (app.di2 getModule()).
 */
object DataModuleScope

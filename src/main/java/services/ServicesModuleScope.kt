package services

/**
 * Receiver of the services feature's Koin module (app.di2 getModule()).
 */
object ServicesModuleScope

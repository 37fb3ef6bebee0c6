package app.peltenor.result

/**
 * Receiver of the receipt scan result screens' Koin module (app.di2 sessionModule).
 */
object PelteNorResultFeature

package app.location2

/**
 * Receiver of the location module (app.di2 ServiceModule: LocationDsl.module).
 */
object LocationDsl

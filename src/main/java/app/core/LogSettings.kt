/*
 * Holds logging and connection settings taken from AppSettings. Most values are read once, when
 * the object is first used, but level is read again on each access.
 */
package app.core

import app.settings.AppSettings

object LogSettings {
    val isEnabled: Boolean = AppSettings.isLogEnabled()
    val tag: String = AppSettings.logTag()
    /**
     * Any value other than "verbose" or "critical" falls back to Silent.
     */
    val level: LogLevel
        get() = when (AppSettings.logLevel()) {
            "verbose" -> LogLevel.Verbose
            "critical" -> LogLevel.Critical
            else -> LogLevel.Silent
        }

    private val retryCount: Int = AppSettings.retryCount()
    private val environment: String = AppSettings.environment()
    private val buildType: String = AppSettings.buildType()
    val endpoint: String = AppSettings.endpoint()
    /** Lets the map replace the device position with its own debug position. */
    val debugGpsEnabled: Boolean = false

    enum class LogLevel {
        Verbose,
        Critical,
        Silent,
    }
}

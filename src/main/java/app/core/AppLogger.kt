/*
 * Forwards tagged log messages to a LogWriter resolved lazily through Koin, filtered by
 * LogSettings.level: debug and info pass only at Verbose, while warn and error pass at any level
 * except Silent. Overloads without a tag use "Log", and each severity gets its own emoji prefix.
 */
package app.core

import app.di.ModuleSource
import co.touchlab.kermit.LogWriter
import co.touchlab.kermit.Severity
import org.koin.core.component.inject

object AppLogger : ModuleSource {
    /**
     * Resolved on first access, which happens only once a message passes its level check, so Koin
     * must be started before then.
     */
    private val logger by inject<LogWriter>()

    fun debug(message: () -> String) {
        debug("Log", message)
    }

    fun debug(tag: String, message: () -> String) {
        // The message lambda runs only after this check, so building a costly string costs nothing
        // when the level filters it out.
        if (LogSettings.level == LogSettings.LogLevel.Verbose)
            logger.log(Severity.Debug, "🟢 " + message(), tag)
    }

    fun info(message: () -> String) {
        info("Log", message)
    }

    fun info(tag: String, message: () -> String) {
        if (LogSettings.level == LogSettings.LogLevel.Verbose)
            logger.log(Severity.Info, "🟣 " + message(), tag)
    }

    fun warn(message: () -> String) {
        warn("Log", message)
    }

    fun warn(tag: String, message: () -> String) {
        if (LogSettings.level != LogSettings.LogLevel.Silent)
            logger.log(Severity.Warn, "🟠 " + message(), tag)
    }

    fun warn(throwable: Throwable) {
        // Uses an empty message when the throwable has none, and still passes the throwable to the
        // writer.
        warn(throwable, "Log") { throwable.message ?: "" }
    }

    fun warn(throwable: Throwable?, message: () -> String) {
        warn(throwable, "Log", message)
    }

    fun warn(throwable: Throwable?, tag: String, message: () -> String) {
        if (LogSettings.level != LogSettings.LogLevel.Silent)
            logger.log(Severity.Warn, "🟠 " + message(), tag, throwable)
    }

    fun error(throwable: Throwable?) {
        error(throwable, "Log") { throwable?.message ?: "" }
    }

    fun error(throwable: Throwable?, message: () -> String) {
        error(throwable, "Log", message)
    }

    fun error(throwable: Throwable?, tag: String, message: () -> String) {
        if (LogSettings.level != LogSettings.LogLevel.Silent)
            logger.log(Severity.Error, "🔴 " + message(), tag, throwable)
    }

}

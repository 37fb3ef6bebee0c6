package app.core

import app.di.ModuleSource
import f5.g_2
import org.koin.core.component.inject

object AppLogger : ModuleSource {
    /**
     * Resolved from Koin on the first call that actually logs.
     */
    private val logger by inject<f5.c_2>()

    fun debug(message: () -> String) {
        debug("Log", message)
    }

    fun debug(tag: String, message: () -> String) {
        // Debug and info log only at Verbose, while warn and error log at every level except
        // Silent. The message lambda runs only when the level allows it.
        if (LogSettings.logLevel == LogSettings.LogLevel.Verbose)
            logger.a(g_2.Debug, "🟢 " + message(), tag)
    }

    fun info(message: () -> String) {
        info("Log", message)
    }

    fun info(tag: String, message: () -> String) {
        if (LogSettings.logLevel == LogSettings.LogLevel.Verbose)
            logger.a(g_2.Info, "🟣 " + message(), tag)
    }

    fun warn(message: () -> String) {
        warn("Log", message)
    }

    fun warn(tag: String, message: () -> String) {
        if (LogSettings.logLevel != LogSettings.LogLevel.Silent)
            logger.a(g_2.Warn, "🟠 " + message(), tag)
    }

    fun warn(throwable: Throwable) {
        // A throwable without a message logs an empty text.
        warn(throwable, "Log") { throwable.message ?: "" }
    }

    fun warn(throwable: Throwable?, message: () -> String) {
        warn(throwable, "Log", message)
    }

    fun warn(throwable: Throwable?, tag: String, message: () -> String) {
        if (LogSettings.logLevel != LogSettings.LogLevel.Silent)
            logger.a(g_2.Warn, "🟠 " + message(), tag, throwable)
    }

    fun error(throwable: Throwable?) {
        error(throwable, "Log") { throwable?.message ?: "" }
    }

    fun error(throwable: Throwable?, message: () -> String) {
        error(throwable, "Log", message)
    }

    fun error(throwable: Throwable?, tag: String, message: () -> String) {
        if (LogSettings.logLevel != LogSettings.LogLevel.Silent)
            logger.a(g_2.Error, "🔴 " + message(), tag, throwable)
    }

}

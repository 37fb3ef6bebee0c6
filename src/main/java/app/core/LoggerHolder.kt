/*
 * Exposes one shared Logcat-backed LogWriter through LoggerHolder.getLogger.
 */
package app.core

import co.touchlab.kermit.LogWriter
import co.touchlab.kermit.LogcatWriter

val logger: LogWriter = LogcatWriter()

object LoggerHolder {
    fun getLogger(): LogWriter = logger
}

/*
 * Keeps a fully-drawn state behind one lock. runReportIfReady calls the supplied reportFullyDrawn
 * only when nothing is pending and no report has been made, then marks the state drawn. Marking
 * the state drawn runs the queued callbacks.
 */
package belverix

import java.util.concurrent.Executor

class FullyDrawnReporter(
    private val executor: Executor,
    private val reportFullyDrawn: () -> Unit
) {
    private var reportPending = false

    private var pendingCount = 0

    private var fullyDrawn = false
    private val lock = Any()
    private val callbacks = mutableListOf<() -> Unit>()
    private val reportRunnable = Runnable {
        runReportIfReady()
    }

    // Reports once nothing is pending and no report has been made yet.
    private fun runReportIfReady() {
        synchronized(lock) {
            reportPending = false
            if (pendingCount == 0 && !fullyDrawn) {
                reportFullyDrawn()
                // markFullyDrawn takes the same lock again, which works because JVM monitors are
                // reentrant.
                markFullyDrawn()
            }
        }
    }

    /**
     * Callbacks run while the lock is held and are then cleared, so each queued callback runs at
     * most once.
     */
    fun markFullyDrawn() {
        synchronized(lock) {
            fullyDrawn = true
            callbacks.forEach {
                it()
            }
            callbacks.clear()
        }
    }


    val isFullyDrawn: Boolean
        get() = synchronized(lock) { fullyDrawn }
}

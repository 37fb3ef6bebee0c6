package app.scheduling

import androidx.work.impl.A_2
import androidx.work.impl.N_2
import app.work.RunnableScheduler
import java.util.concurrent.TimeUnit

/**
 * Stops the work of a token through [launcher] once [timeoutMs] has passed,
 * unless the pending stop is cancelled before.
 *
 * @property launcher The [N_2] that stops the work when the timeout is reached.
 * @property timeoutMs The timeout in milliseconds
 */
class DelayedStopScheduler @JvmOverloads constructor(
    private val runnableScheduler: RunnableScheduler,
    private val launcher: N_2,
    private val timeoutMs: Long = TimeUnit.MINUTES.toMillis(90),
) {

    /**
     * Keeps each token's callback so cancel can pass the same Runnable back to runnableScheduler.
     */
    private val pendingStops = LinkedHashMap<A_2, Runnable>()

    private val lock = Any()

    /**
     * Stops the work of [token] through [launcher] with reason 3.
     */
    private fun launchAfterTimeout(token: A_2) {
        launcher.c(token, 3)
    }

    /**
     * Removes the pending stop for the [token] and cancels it.
     */
    fun cancel(token: A_2) {
        // The map is only read and written under lock. The scheduler call runs outside it. A token
        // with no pending stop is ignored.
        synchronized(lock) { pendingStops.remove(token) }?.let(runnableScheduler::cancel)
    }

    /**
     * Schedules the stop of the work of [token] after [timeoutMs].
     */
    fun schedule(token: A_2) {
        val callback = Runnable { launchAfterTimeout(token) }

        // The callback is stored before it is scheduled, so cancel can find it as soon as it is
        // scheduled.
        synchronized(lock) { pendingStops.put(token, callback) }
        runnableScheduler.schedule(timeoutMs, callback)
    }
}

/*
 * Runs the injected prefetch use case as daily background work. enqueue registers one unique
 * periodic request that needs a connected network and a battery that isn't low, and its first run
 * comes at least an hour later. doWork logs, runs the use case on the IO dispatcher and returns
 * success, or logs the error and returns failure.
 */
package com.velrolio.worker

import android.content.Context
import androidx.work.Constraints
import androidx.work.CoroutineWorker
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.ListenableWorker
import androidx.work.NetworkType
import androidx.work.PeriodicWorkRequest
import androidx.work.WorkManager
import androidx.work.WorkerParameters
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.core.AppLogger
import app.prefetch.UseCase
import java.util.concurrent.TimeUnit

class PrefetchWorker(
    appContext: Context,
    workerParams: WorkerParameters,
    private val prefetchUseCase: UseCase,
) : CoroutineWorker(appContext, workerParams) {

    /**
     * Every Throwable is logged and mapped to Result.failure(), so no exception leaves doWork.
     */
    override suspend fun doWork(): ListenableWorker.Result {
        return try {
            AppLogger.info { runningMessage() }

            // Only the use case call moves to the IO dispatcher. The logging and the returned
            // Result stay on the worker's own context.
            withContext(Dispatchers.IO) {
                prefetchUseCase.invoke()
            }

            ListenableWorker.Result.success()
        } catch (throwable: Throwable) {
            AppLogger.warn(throwable) { failureMessage() }
            ListenableWorker.Result.failure()
        }
    }

    companion object {
        fun enqueue(context: Context) {
            val constraints = Constraints.Builder()
                .setRequiredNetworkType(NetworkType.CONNECTED)
                .setRequiresBatteryNotLow(true)
                .build()

            // The request repeats once a day. The first run waits at least one hour after enqueue
            // and also waits for the constraints to hold.
            val request = PeriodicWorkRequest.Builder(PrefetchWorker::class.java, 1, TimeUnit.DAYS)
                .addTag("prefetchWork")
                .setConstraints(constraints)
                .setInitialDelay(1, TimeUnit.HOURS)
                .build()

            // With KEEP, a request already enqueued under this name stays in place, so repeated
            // calls neither replace it nor restart its schedule.
            WorkManager.getInstance(context)
                .enqueueUniquePeriodicWork("prefetchWork", ExistingPeriodicWorkPolicy.KEEP, request)
        }

        private fun runningMessage(): String = "Prefetch worker running..."
        private fun failureMessage(): String = "Prefetch worker failed"
    }
}

/*
 * Sets up the app process in a fixed order: trackers and the app context, then Koin, then the
 * platform's own onCreate, then notifications, background work, lifecycle observation and consent.
 * Afterwards the class watches the process lifecycle. It stores when the app went to the
 * background in lastStopTime. When the app comes back after more than five minutes, it runs the
 * prefetch use case on the IO dispatcher.
 */
package com.velrolio

import android.app.Application
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ProcessLifecycleOwner
import app.core.AppContext
import app.core.LogSettings
import app.di.ModuleList
import app.di3.AppModules
import app.notifications.permission.NotificationChannelManager
import app.notifications.permission.PushEventHandler
import app.prefetch.UseCase
import analytics.EmarsysTracker
import analytics.FirebaseTracker
import tracking.CompositeTracker
import tracking.TrackerHolder
import consent.ConsentHolder
import privacy.UsercentricsConsentManager
import com.velrolio.worker.PrefetchWorker
import com.usercentrics.sdk.UsercentricsOptions
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import com.usercentrics.sdk.models.common.UsercentricsLoggerLevel
import org.koin.android.ext.android.get
import org.koin.android.ext.koin.androidContext
import org.koin.androidx.workmanager.koin.workManagerFactory
import org.koin.core.KoinApplication
import org.koin.core.context.startKoin
import java.util.Calendar

class App : Application(), DefaultLifecycleObserver {
    /**
     * SupervisorJob keeps the scope alive if one prefetch fails, so later launches still run.
     */
    private val scope = CoroutineScope(Dispatchers.Default + SupervisorJob())
    /**
     * Resolved from Koin on first use, which only happens in onStart, after startKoin has run in
     * onCreate.
     */
    private val service: UseCase by lazy { get() }
    private var lastStopTime: Long? = null

    override fun onCreate() {
        initLogging()
        // Koin starts before super.onCreate and the third-party setup, so anything resolved from
        // it after this line finds its modules loaded.
        startDependencyInjection()
        super<Application>.onCreate()
        initThirdParties()
    }

    private fun initThirdParties() {
        NotificationChannelManager.createNotificationChannels(application = this)
        PushEventHandler.init(application = this)
        PrefetchWorker.enqueue(context = this)
        // Registers this class for process-wide start and stop events, which drive onStart and
        // onStop below.
        ProcessLifecycleOwner.get().lifecycle.addObserver(this)

        initUserCentrics()
    }

    private fun initUserCentrics() {
        val options = UsercentricsOptions(
            settingsId = LogSettings.endpoint,
            loggerLevel = when (LogSettings.level) {
                LogSettings.LogLevel.Silent -> UsercentricsLoggerLevel.NONE
                LogSettings.LogLevel.Verbose -> UsercentricsLoggerLevel.DEBUG
                LogSettings.LogLevel.Critical -> UsercentricsLoggerLevel.ERROR
            }
        )
        ConsentHolder.setConsentManager(
            UsercentricsConsentManager(
                context = this,
                options = options
            )
        )
    }

    private fun initLogging() {
        AppContext.setAppContext(applicationContext)
        TrackerHolder.setTracker(
            CompositeTracker(
                FirebaseTracker(context = this),
                EmarsysTracker()
            )
        )
    }

    /**
     * Example: stopped at 10:00 and started at 10:07 gives 10:02 > 10:00, so it prefetches;
     * started at 10:03 gives 9:58, so it does not. A null lastStopTime becomes Long.MAX_VALUE, so
     * the first start after launch never prefetches.
     */
    private fun prefetchIfRequired() {
        val now = Calendar.getInstance()
            .apply { add(Calendar.MINUTE, -5) }
            .timeInMillis

        // True once the app has been stopped for more than five minutes.
        val isUpToDate = now > (lastStopTime ?: Long.MAX_VALUE)

        if (isUpToDate) {
            scope.launch(Dispatchers.IO) {
                service()
            }
        }
    }

    private fun startDependencyInjection() {
        startKoin {
            configureKoin(this@App, this)
        }
    }

    override fun onStart(owner: LifecycleOwner) {
        super.onStart(owner)

        prefetchIfRequired()

        // Cleared after the check has read it, so a later start without a stop in between does not
        // prefetch.
        lastStopTime = null
    }

    override fun onStop(owner: LifecycleOwner) {
        super.onStop(owner)

        lastStopTime = Calendar.getInstance().timeInMillis
    }

    private fun configureKoin(app: App, koinApplication: KoinApplication) =
        koinApplication.run {
            androidContext(app)
            workManagerFactory()

            modules(ModuleList.allModules + AppModules.appModule + AppModules.allModules)
        }
}

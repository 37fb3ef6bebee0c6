/*
 * Registers the shared Tracking object as Tracker, plus factories that give each caller a fresh
 * main-dispatcher CoroutineScope with a SupervisorJob, so one child's failure spares the others.
 */
package app.di3

import app.core.ui.DispatcherProvider
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import org.koin.core.module.Module
import org.koin.dsl.module
import tracking.Tracker
import tracking.Tracking

val dataModule: Module =
    module {
        single<Tracker> { Tracking }
        factory<CoroutineScope> { CoroutineScope(get<DispatcherProvider>().mainDispatcher + SupervisorJob()) }
        factory<DispatcherProvider> { DispatcherProvider.DefaultDispatcherProvider }
    }

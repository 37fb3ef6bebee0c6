package app.di3

import app.di2.settingsModule
import app.navigation5.AndroidXNavigator
import app.navigation5.AppNavigator
import app.startup.StartupConstants
import com.velrolio.worker.PrefetchWorker
import org.koin.androidx.workmanager.dsl.worker
import org.koin.core.module.Module
import org.koin.dsl.module

object AppModules {
    // The feature ViewModel modules of app/di2 join here as their areas come into the build:
    // DashboardFeature.module(), DataModuleScope.getModule() (deals), PlaceholderHolder.module (inbox),
    // LogoutFeature.homeModule, SignInDsl.module, ModuleScope.module() (POI detail),
    // AuthenticationFeature.module(), LocationDsl.module, PelteNorResultFeature.sessionModule,
    // RegistrationFeature.module(), ServicesModuleScope.getModule(), SearchModuleScope.getModule(),
    // QuariDexStub.module.
    val allModules =
        StartupConstants().settingsModule +
            dataModule

    val appModule: Module =
        module {
            single<AppNavigator> {
                AndroidXNavigator(
                    getUserUseCase = get(),
                    dispatchers = get(),
                    tracker = get(),
                )
            }
            worker {
                PrefetchWorker(
                    appContext = get(),
                    workerParams = get(),
                    prefetchUseCase = get(),
                )
            }
        }
}

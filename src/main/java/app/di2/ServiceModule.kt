package app.di2

import app.location2.LocationDsl
import app.location2.LocationPermissionViewModel
import app.location2.LocationProvider
import app.location2.LocationProvider2
import org.koin.androidx.viewmodel.dsl.viewModelOf
import org.koin.core.module.Module
import org.koin.core.module.dsl.singleOf
import org.koin.dsl.bind
import org.koin.dsl.module

// Built once and handed out by the extension property below
private val locationModule = module {
    // One shared instance, reachable as LocationProvider2 and through LocationProvider.
    singleOf(::LocationProvider2) bind LocationProvider::class
    // Constructor parameters are resolved by type.
    viewModelOf(::LocationPermissionViewModel)
}

val LocationDsl.module: Module
    get() = locationModule

/*
 * Declares Koin view model factories for the QuariDex screens and exposes them through an
 * extension property on QuariDexStub. The constructors differ only in which of savedStateHandle,
 * navigator, tracker, use cases and dispatchers they take, each resolved by type with get().
 */
package app.di2

import quaridex.QuariDexErrorViewModel
import quaridex.QuariDexIntroductionViewModel
import quaridex.QuariDexLoadingViewModel
import quaridex.QuariDexScannerViewModel
import quaridex.QuariDexStub
import quaridex.QuariDexSuccessViewModel
import quaridex.QuariDexViewModel
import quaridex.QuariDexViewModel2
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module
import org.koin.dsl.module

// Built once and handed out by the extension property below
private val quariDexModule = module {
    viewModel { QuariDexErrorViewModel(savedStateHandle = get(), navigator = get()) }

    viewModel { QuariDexIntroductionViewModel(navigator = get(), tracker = get()) }

    // Only this view model needs the verify and redeem use cases and dispatchers, so those types
    // must be registered in a loaded module before it is created.
    viewModel {
        QuariDexLoadingViewModel(
            verifyQuariDexUseCase = get(),
            redeemQuariDexUseCase = get(),
            dispatchers = get(),
            tracker = get(),
            savedStateHandle = get(),
            navigator = get()
        )
    }

    viewModel { QuariDexScannerViewModel(savedStateHandle = get(), navigator = get(), tracker = get()) }

    viewModel { QuariDexSuccessViewModel(savedStateHandle = get(), navigator = get()) }

    viewModel { QuariDexViewModel(savedStateHandle = get(), navigator = get()) }

    viewModel { QuariDexViewModel2(navigator = get()) }
}

val QuariDexStub.module: Module
    get() = quariDexModule

package app.di2

import app.inbox3.InboxMessageDetailViewModel
import app.inbox3.InboxMessagesViewModel
import app.inbox3.PlaceholderHolder
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module
import org.koin.dsl.module

// Built once and handed out by the extension property below
private val inboxModule = module {
    viewModel {
        // Each of the six get() calls is resolved by type. Any unbound one throws when this
        // ViewModel is first requested.
        InboxMessageDetailViewModel(
            savedStateHandle = get(),
            appNavigator = get(),
            dispatcherProvider = get(),
            getInboxMessageUseCase = get(),
            searchResultFilterUseCase = get(),
            memoriseEntityUseCase = get()
        )
    }

    viewModel { InboxMessagesViewModel(
        savedStateHandle = get(),
        appNavigator = get(),
        getInboxMessagesUseCase = get(),
        addInboxMessageTagUseCase = get(),
        dispatcherProvider = get()
    ) }
}

/**
 * Every access returns the same shared Module object.
 */
val PlaceholderHolder.module: Module
    get() = inboxModule

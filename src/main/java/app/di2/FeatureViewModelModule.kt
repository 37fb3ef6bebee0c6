/*
 * Declares Koin view model factories for the inbox list and inbox message detail screens, and
 * exposes them through an extension property on PlaceholderHolder.
 */
package app.di2

import app.inbox3.InboxMessageDetailScreenViewModel
import app.inbox3.InboxMessagesViewModel
import app.inbox3.PlaceholderHolder
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module
import org.koin.dsl.module

// Built once and handed out by the extension property below
private val inboxModule = module {
    // Each get() resolves by the parameter's type, so creating this view model fails unless
    // another loaded module supplies the navigator, dispatchers and all three use cases.
    viewModel {
        InboxMessageDetailScreenViewModel(
            savedStateHandle = get(),
            navigator = get(),
            dispatchers = get(),
            getInboxMessageUseCase = get(),
            searchUseCase = get(),
            memoriseEntityUseCase = get()
        )
    }

    viewModel { InboxMessagesViewModel(
        savedStateHandle = get(),
        navigator = get(),
        getInboxMessagesUseCase = get(),
        addInboxMessageTagUseCase = get(),
        dispatchers = get()
    ) }
}

val PlaceholderHolder.module: Module
    get() = inboxModule

package app.http.plugins

import account.AuthRepository
import app.core.http.setAccountId
import app.di.ModuleProvider
import io.ktor.client.plugins.api.createClientPlugin
import org.koin.core.component.get

/**
 * Sends the stored loyalty account id with every request; requests made before an account exists
 * go without it.
 */
val commonClientPlugin = createClientPlugin("CommonClientPlugin") {
    onRequest { request, _ ->
        val accountId = ModuleProvider.get<AuthRepository>().getCredentials()?.loyaltyAccountId
        if (!accountId.isNullOrBlank()) {
            request.setAccountId(accountId)
        }
    }
}

/*
 * Adds the app installation ID to every outgoing request. The repository holding the ID is
 * resolved from the dependency container each time a request is sent.
 */
package app.http.plugins

import app.core.http.setAppInstallationId
import app.di.ModuleProvider
import io.ktor.client.plugins.api.createClientPlugin
import org.koin.core.component.get
import platform.InstallationIdRepository

val installationIdPlugin = createClientPlugin("InstallationIdHeaderClientPlugin") {
    onRequest { request, _ ->
        val installation: InstallationIdRepository = ModuleProvider.get<InstallationIdRepository>()
        request.setAppInstallationId(installation.id)
    }
}

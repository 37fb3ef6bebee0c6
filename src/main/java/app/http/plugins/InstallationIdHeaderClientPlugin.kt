package app.http.plugins

import app.core.AppInstallation
import app.core.http.setAppInstallationId
import app.di.ModuleProvider
import io.ktor.client.plugins.api.createClientPlugin
import org.koin.core.component.get

val installationIdPlugin = createClientPlugin("InstallationIdHeaderClientPlugin") {
    onRequest { request, _ ->
        val installation: AppInstallation = ModuleProvider.instance.get<AppInstallation>()
        request.setAppInstallationId(installation.id)
    }
}

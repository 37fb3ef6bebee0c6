/*
 * Declares the app's Koin dependency graph: configuration values under named qualifiers, platform
 * services, networking, storage, tracking and repositories. Almost every binding is a single, so
 * Koin builds it lazily on first request and then hands out that one instance; only the language
 * tag is a factory. Definitions that call get() are resolved when first requested, not in
 * declaration order, so the order of lines here does not matter.
 */
package app.di

import app.plugin.HttpClient
import app.settings.AppSettings
import app.contacts.ContactFieldBridge
import app.contacts.EmarsysContactFieldBridge
import app.database.SqlDatabase
import app.database.StoreDatabase
import app.database.createDriver
import engine.HttpEngine
import app.io.OkioFileManager
import app.io.FileManagerFactory
import http.EngineFactory
import app.core.http.HttpClientProvider
import app.inbox2.InboxRepository
import app.inbox2.InboxRepositoryImpl
import co.touchlab.kermit.LogWriter
import app.core.Flavor
import app.core.InstallationId
import app.core.InstallationIdProvider
import platform.InstallationIdRepository
import app.core.KeyValueStore
import app.core.LoggerHolder
import app.core.SharedPreferencesStore
import app.core.getEnvironment
import app.core.getLanguageTag
import suggest.ResourceThesaurus
import suggest.Thesaurus
import kotlin.time.Clock
import tracking.Tracker
import tracking.TrackerHolder
import org.koin.core.module.Module
import org.koin.dsl.binds
import org.koin.core.qualifier.named
import org.koin.dsl.module

val appModule = module {
    declareDependencies(this)
}

/**
 * Called with the module's own receiver, so the definitions land in appModule itself.
 */
private fun Module.declareDependencies(module: Module) = module.apply {
    // Each AppSettings value is read once, at first injection, and cached for the life of the Koin
    // container; callers ask for it by type plus the matching ConfigKey qualifier.
    single<String>(named(ConfigKey.BaseUrl)) { AppSettings.baseUrl() }
    single<String>(named(ConfigKey.BasicAuthToken)) { AppSettings.basicAuthToken() }
    single<String>(named(ConfigKey.ClientId)) { AppSettings.clientId() }
    single<String>(named(ConfigKey.ClientSecret)) { AppSettings.clientSecret() }
    single<String>(named(ConfigKey.SsoUrl)) { AppSettings.ssoUrl() }
    single<String>(named(ConfigKey.SsoClientId)) { AppSettings.ssoClientId() }
    single<Boolean>(named(ConfigKey.DevToolsEnabled)) { AppSettings.devToolsEnabled() }
    single<String>(named(ConfigKey.DevLoginEmail)) { AppSettings.devLoginEmail() }
    single<String>(named(ConfigKey.DevLoginAccountId)) { AppSettings.devLoginAccountId() }
    single<Boolean>(named(ConfigKey.PelteNorResultStoreEnabled)) { AppSettings.pelteNorResultStoreEnabled() }
    single<Boolean>(named(ConfigKey.PelteNorResultAmountEnabled)) { AppSettings.pelteNorResultAmountEnabled() }
    single<Boolean>(named(ConfigKey.PelteNorResultDateEnabled)) { AppSettings.pelteNorResultDateEnabled() }
    single<Boolean>(named(ConfigKey.PelteNorResultTimeEnabled)) { AppSettings.pelteNorResultTimeEnabled() }
    // A factory, so the current language tag is read again on every injection rather than cached.
    factory<String>(named(ConfigKey.LanguageKey)) { getLanguageTag() }
    single<Flavor> { getEnvironment() }
    single<Clock> { Clock.System }
    single<LogWriter> { LoggerHolder.getLogger() }
    single<KeyValueStore> { SharedPreferencesStore() }
    // One InstallationIdProvider instance serves requests for both InstallationIdRepository and
    // InstallationId, so both views share the same object.
    single { InstallationIdProvider(get()) } binds arrayOf(InstallationIdRepository::class, InstallationId::class)
    single<Thesaurus> { ResourceThesaurus(resourceFile = "search/thesaurus.json") }
    single<HttpClient> { HttpClientProvider.getHttpClient() }
    single<OkioFileManager> { FileManagerFactory.createFileManager() }
    // get() looks up the fileManager argument by its declared type when the engine is first built.
    single<HttpEngine> { EngineFactory.create(fileManager = get()) }
    single<StoreDatabase> { SqlDatabase(driver = createDriver()) }
    single<Tracker>(named(ConfigKey.SharedTracker)) { TrackerHolder.getTracker() }

    single<ContactFieldBridge> { EmarsysContactFieldBridge() }

    single<InboxRepository> { InboxRepositoryImpl() }
}

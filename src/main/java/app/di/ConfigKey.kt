/*
 * Lists enum constants that name configuration entries; the enum itself holds no values or
 * behaviour.
 */
package app.di

enum class ConfigKey {
    BaseUrl,
    BasicAuthToken,
    PelteNorResultAmountEnabled,
    PelteNorResultDateEnabled,
    PelteNorResultStoreEnabled,
    PelteNorResultTimeEnabled,
    ClientId,
    ClientSecret,
    DevLoginAccountId,
    DevLoginEmail,
    DevToolsEnabled,
    LanguageKey,
    SsoClientId,
    SsoUrl,
    SharedTracker;
}

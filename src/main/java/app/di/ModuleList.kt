package app.di

/**
 * Only modules listed here are loaded, so a definition elsewhere stays unresolvable.
 */
fun getAllModules() = listOf(
    appModule,
    dataModule,
    featureModule,
)

/*
 * Collects appModule and dataModule so Koin can load them as one list.
 */
package app.di

import app.di3.dataModule

object ModuleList {
    val allModules = listOf(
        appModule,
        dataModule,
    )
}

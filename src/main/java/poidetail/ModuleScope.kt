package poidetail

/**
 * Receiver of the POI detail ViewModel module (app.di2 ReaderModule: ModuleScope.module()).
 */
object ModuleScope

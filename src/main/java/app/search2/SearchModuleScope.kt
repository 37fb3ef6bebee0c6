package app.search2

/**
 * Receiver of the search ViewModel module (app.di2 ViewModelModule: SearchModuleScope.getModule()).
 */
object SearchModuleScope

package app.di

import org.koin.core.component.KoinComponent

/**
 * A KoinComponent for code outside any class that needs one, such as nested data classes.
 */
val globalKoinComponent: KoinComponent = object : KoinComponent {}

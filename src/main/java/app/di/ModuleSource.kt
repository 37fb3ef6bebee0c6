/*
 * Implementers gain Koin's get and inject to resolve definitions from the global container.
 */
package app.di

import org.koin.core.component.KoinComponent

interface ModuleSource : KoinComponent

/*
 * A single shared object that gives Koin component access through ModuleSource.
 */
package app.di

object ModuleProvider : ModuleSource

/*
 * Theme selection values: Dark, Light or Inherit.
 */
package app.core.ui

enum class ThemeMode {
    Dark,
    Light,
    Inherit,
}

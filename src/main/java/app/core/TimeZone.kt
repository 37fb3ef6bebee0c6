/*
 * Adds a shortcut on TimeZone's companion for the Europe/Berlin zone.
 */
package app.core

import kotlinx.datetime.TimeZone

fun TimeZone.Companion.berlinTimeZone(): TimeZone = of("Europe/Berlin")

/*
 * Returns a random version 4 UUID as a hyphenated string.
 */
package app.core

import java.util.UUID

fun randomUuid(): String = UUID.randomUUID().toString()

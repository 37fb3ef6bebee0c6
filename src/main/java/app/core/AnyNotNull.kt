/*
 * Returns true when at least one argument is non-null, and false when none are passed.
 */
package app.core

fun anyNotNull(vararg values: Any?): Boolean = values.any { it != null }

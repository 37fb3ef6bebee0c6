/*
 * Runs the block on a fresh ValuesBuilder and returns its build result.
 */
package app.transfer

import app.values.ValuesBuilder

inline fun build(block: ValuesBuilder.() -> Unit) = ValuesBuilder().apply(block).build()

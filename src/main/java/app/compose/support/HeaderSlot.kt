/*
 * Keys that keep HeaderContent's header and content subcompositions apart.
 */
package app.compose.support

internal enum class HeaderSlot { Header, Content }

/*
 * Immutable data holder for four values, destructurable as first through fourth.
 */
package app.core

data class Quad<S, T, U, V>(val first: S, val second: T, val third: U, val fourth: V)

/*
 * Immutable holder for six independently typed values, with equality and destructuring.
 */
package app.core

data class Sextuple<S, T, U, V, W, X>(
    val first: S,
    val second: T,
    val third: U,
    val fourth: V,
    val fifth: W,
    val sixth: X,
)

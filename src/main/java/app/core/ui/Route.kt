package app.core.ui

/**
 * A navigation destination: every @Serializable route class or object implements it, and the
 * NavController navigates to it type-safely.
 */
interface Route

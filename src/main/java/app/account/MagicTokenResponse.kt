/*
 * Pairs an email address with a token; both are non-null.
 */
package app.account

data class MagicTokenResponse(val email: String, val token: String)

/*
 * Immutable value pairing a brand's identifier and display name with its logo.
 */
package app.brand

data class Brand(
    val id: String,
    val name: String,
    val logo: Logo
)

/*
 * Pairs one permission string with a flag telling whether it is granted.
 */
package app.compose.support

data class Permission(
    val permission: String,
    val isGranted: Boolean,
)

/*
 * Declares a permission request that takes an optional rationale callback and an optional result
 * callback, both null by default.
 */
package app.compose.support

interface PermissionRequester {
    fun requestPermissions(onShowRationale: (() -> Unit)? = null, onPermissionsRequestResult: ((List<Permission>) -> Unit)? = null)
}

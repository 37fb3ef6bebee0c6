/*
 * Combines the observed permission list with a requester, passing requests to it and reporting
 * whether every permission is granted.
 */
package app.compose.support

import androidx.compose.runtime.State

data class PermissionsResult(
    val permissions: State<List<Permission>>,
    val permissionRequestLauncher: PermissionRequester
) : PermissionRequester by permissionRequestLauncher {
    val allGranted: Boolean get() = permissions.value.allGranted()
}

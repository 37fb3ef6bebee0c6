/*
 * Tracks whether each permission in a set is granted, as Compose state, and launches the system
 * request for that set. rememberPermissionStates builds a mutable list from checkSelfPermission
 * and registers a PermissionsResumeObserver, which gets the same state, on the current lifecycle.
 * createPermissionRequester wraps an activity-result launcher whose result replaces that list and
 * then calls the callback stored by the most recent requestPermissions call. rememberPermissions
 * joins the two into one PermissionsResult and, when given a callback, reports each new list to
 * it.
 */
package app.compose.support

import android.content.pm.PackageManager
import androidx.activity.ComponentActivity
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.platform.LocalContext
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.lifecycle.compose.LocalLifecycleOwner
import app.core.AppLogger
import app.core.ui.findActivity
import kotlinx.coroutines.flow.collectLatest

/**
 * Returns true for an empty list, since all() holds vacuously.
 */
fun List<Permission>.allGranted(): Boolean = all { it.isGranted }

/**
 * Returns false for an empty list.
 */
fun List<Permission>.anyGranted(): Boolean = any { it.isGranted }

@Composable
fun rememberPermissions(
  permissions: Set<String>,
  onPermissionsChanged: ((List<Permission>) -> Unit)? = null,
): PermissionsResult {
    val permissionsState = rememberPermissionStates(permissions)
    val borderlessPermissionRequester = createPermissionRequester(permissionsState)

    // The long-lived effect reads the newest lambda through this, so passing a new callback does
    // not restart it.
    val currentCallback by rememberUpdatedState(onPermissionsChanged)
    // Whether to observe is decided when the effect starts for this permissionsState, so a
    // callback that is null then and supplied later is not used until the state object changes.
    LaunchedEffect(permissionsState) {
        // Only observe changes when someone is listening
        if (currentCallback != null) {
            // snapshotFlow emits the current list first and then each changed list, so the
            // callback also receives the initial state.
            snapshotFlow { permissionsState.value }.collectLatest {
                AppLogger.debug("rememberPermissions") { "Permissions changed: $it" }
                currentCallback?.invoke(it)
            }
        }
    }

    // Keyed on both objects, so recompositions return the same PermissionsResult instance.
    return remember(permissionsState, borderlessPermissionRequester) {
        PermissionsResult(permissionsState, borderlessPermissionRequester)
    }
}

@Composable
private fun createPermissionRequester(
  permissionsState: State<List<Permission>>,
): PermissionRequester {
    val activityResultContext = LocalContext.current
    // The launcher's onResult reads this holder, so a result goes to whichever callback the latest
    // requestPermissions stored.
    val callbackHolder =
      remember { mutableStateOf<(List<Permission>) -> Unit>({}) }
    val contract = remember(permissionsState) { ActivityResultContracts.RequestMultiplePermissions() }
    val launcher = rememberLauncherForActivityResult(
        contract = contract,
        onResult = { result ->
            if (permissionsState is MutableState<List<Permission>>) {
                permissionsState.value = result.toPermissions()
            }
            callbackHolder.value.invoke(permissionsState.value)
            AppLogger.debug("rememberPermissions") {
                "Permissions request result: ${permissionsState.value}" }
        }
    )

    return remember(launcher, permissionsState) {
        object : PermissionRequester {
            override fun requestPermissions(
              onShowRationale: (() -> Unit)?,
              onPermissionsRequestResult: ((List<Permission>) -> Unit)?,
            ) {
                // Replaced on every call, so only the latest caller hears the next result; null
                // resets it to a no-op.
                callbackHolder.value = onPermissionsRequestResult ?: {}

                if (onShowRationale != null) {
                    // The rationale check needs a ComponentActivity; if the context does not
                    // resolve to one, the request launches directly.
                    val activity = activityResultContext.findActivity() as? ComponentActivity
                    if (activity != null && permissionsState.value.any {
                            ActivityCompat.shouldShowRequestPermissionRationale(
                                activity,
                                it.permission,
                            )
                        }) {
                        // When any permission needs a rationale, only the rationale handler runs
                        // and this call launches no request.
                        onShowRationale()
                        return
                    }
                }
                // Every permission in the list is requested, including ones already granted.
                launcher.launch(permissionsState.value.map { it.permission }.toTypedArray())
            }
        }
    }
}

@Composable
private fun rememberPermissionStates(
  permissions: Set<String>
): State<List<Permission>> {
    val context = LocalContext.current
    val lifecycleOwner = LocalLifecycleOwner.current

    // Keyed on the set, so a different set builds a new list; its order follows the set's
    // iteration order.
    val permissionsState = remember(permissions) {
        mutableStateOf(
            permissions
                .map { permission ->
                    val status = ContextCompat.checkSelfPermission(context, permission)
                    Permission(permission, status == PackageManager.PERMISSION_GRANTED)
                }
        )
    }

    val permissionsObserver = remember(context, permissionsState) {
        PermissionsResumeObserver(context, permissionsState)
    }

    // Re-registers when the lifecycle owner or observer changes, and onDispose removes the old
    // registration.
    DisposableEffect(permissions, lifecycleOwner, permissionsObserver) {
        lifecycleOwner.lifecycle.addObserver(permissionsObserver)
        onDispose { lifecycleOwner.lifecycle.removeObserver(permissionsObserver) }
    }

    return permissionsState
}

/**
 * Each result entry becomes one Permission, in the map's iteration order.
 */
private fun Map<String, Boolean>.toPermissions(): List<Permission> =
    map { (permission, granted) -> Permission(permission, granted) }

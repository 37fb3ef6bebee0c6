/*
 * Rechecks each stored permission with the system every time the observed lifecycle resumes, so
 * grants changed while the owner was paused show up in the shared state.
 */
package app.compose.support

import android.content.Context
import android.content.pm.PackageManager

import androidx.compose.runtime.MutableState
import androidx.core.content.ContextCompat
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner

internal class PermissionsResumeObserver(
    private val context: Context,
    private val permissionsState: MutableState<List<Permission>>,
) : DefaultLifecycleObserver {
    override fun onResume(owner: LifecycleOwner) {
        // Assigns a new list instead of changing entries, which keeps the order and names; an
        // empty list stays empty.
        permissionsState.value = permissionsState.value.map { permission ->
            permission.copy(
                isGranted = ContextCompat.checkSelfPermission(context, permission.permission) == PackageManager.PERMISSION_GRANTED
            )
        }
    }
}

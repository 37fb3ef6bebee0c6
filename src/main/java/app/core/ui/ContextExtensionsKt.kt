/*
 * Context extensions that locate the hosting Activity, check location state and permission, and
 * open browser, settings and email screens. On failure, openInBrowser shows a toast, openEmailApp
 * returns false, and openAppSettings lets the exception propagate.
 */
package app.core.ui

import android.Manifest
import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.ContextWrapper
import android.content.Intent
import android.content.pm.PackageManager
import android.location.LocationManager
import android.net.Uri
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.core.location.LocationManagerCompat

/**
 * Walks baseContext links through ContextWrapper layers and returns null when the chain ends
 * without reaching an Activity.
 */
fun Context.findActivity(): Activity? {
    var context = this
    while (context is ContextWrapper) {
        if (context is Activity) {
            return context
        }
        context = context.baseContext
    }
    return null
}

/**
 * Any exception while getting or casting the service is read as disabled.
 */
val Context.isLocationEnabled: Boolean
    get() = runCatching {
        LocationManagerCompat.isLocationEnabled(getSystemService(Context.LOCATION_SERVICE) as LocationManager)
    }.getOrDefault(false)

/**
 * Either the fine or the coarse permission is enough, so approximate-only access still gives true.
 */
val Context.isLocationPermissionGranted: Boolean
    get() = listOf(
        Manifest.permission.ACCESS_FINE_LOCATION,
        Manifest.permission.ACCESS_COARSE_LOCATION,
    ).any {
        ContextCompat.checkSelfPermission(this, it) == PackageManager.PERMISSION_GRANTED
    }

fun Context.openInBrowser(uri: Uri) {
    try {
        ContextCompat.startActivity(this, Intent(Intent.ACTION_VIEW, uri), null)
    } catch (e: ActivityNotFoundException) {
        Toast.makeText(this, getString(R.string.no_app_to_open_link), Toast.LENGTH_SHORT).show()
    }
}

fun Context.openAppSettings(intent: Intent) {
    // Replaces the given intent's data with this app's package URI, and replaces all its flags
    // with NEW_TASK alone.
    intent.data = Uri.fromParts("package", this.packageName, null)
    intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
    startActivity(intent)
}

/**
 * A non-Activity context makes the cast throw, and that exception is caught and returned as false.
 */
fun Context.openEmailApp(): Boolean {
    return runCatching {
        val launchIntent = Intent(Intent.ACTION_MAIN)
        launchIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        launchIntent.addCategory(Intent.CATEGORY_APP_EMAIL)
        (this as Activity).startActivity(launchIntent)
    }.isSuccess
}

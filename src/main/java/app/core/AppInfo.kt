/*
 * Reads app and device details from the shared appContext: the package name, the matching Flavor,
 * the locale tag, the OS level, and the version code and name.
 */
package app.core

import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.os.Build
import java.util.Locale

fun getPackageName2(): String = appContext.packageName

// TODO Use from core
fun getEnvironment() = Flavor.values().first { it.packageName == appContext.packageName }

private fun getPackageInfo(): PackageInfo? {
    val packageInfo = appContext.packageManager
    // Android 13 and later need the PackageInfoFlags overload, while older levels take plain int
    // flags.
    return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
        packageInfo?.getPackageInfo(
            appContext.packageName,
            PackageManager.PackageInfoFlags.of(0)
        )
    } else {
        packageInfo?.getPackageInfo(appContext.packageName, 0)
    }
}

fun getLanguageTag() = Locale.getDefault().toLanguageTag()

fun getAssetFolder() = "map_assets"

fun getPlatform() = "android"

fun getOsVersion(): String = Build.VERSION.SDK_INT.toString()

fun getOsName() = "android"

fun getVersionCode(): String = getPackageInfo()?.longVersionCode?.toString() ?: ""

/**
 * Keeps only the text before the first hyphen, and gives an empty string when package info is
 * missing.
 */
fun getVersionName(): String = getPackageInfo()?.versionName?.split("-")?.firstOrNull() ?: ""

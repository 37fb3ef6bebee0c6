package app.provider

import android.net.Uri

/** Where a package that shares its hardware id serves it: the content provider under its package name. */
object HardwareIdUri {
    fun forPackage(packageName: String): Uri = Uri.Builder()
        .scheme("content")
        .authority("$packageName.provider")
        .appendPath("hardware_identification")
        .build()
}

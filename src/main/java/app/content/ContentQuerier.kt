/*
 * Passes every query straight to the context's ContentResolver, adding nothing; being open, the
 * class and query can be overridden.
 */
package app.content

import android.content.Context
import android.database.Cursor
import android.net.Uri

open class ContentQuerier(private val context: Context) {
    open fun query(
        uri: Uri,
        projection: Array<String>?,
        selection: String?,
        selectionArgs: Array<String>?,
        sortOrder: String?,
    ): Cursor? {
        // Result may be null; any returned Cursor belongs to the caller, who must close it.
        return context.contentResolver.query(
            uri,
            projection,
            selection,
            selectionArgs,
            sortOrder
        )
    }
}

package app.io

import app.core.AppContext
import okio.FileSystem
import java.io.File

fun createFileManager(): OkioFileManager {
    // Gets the directory for files located in internal storage
    val internalFilesDir = AppContext.appContext.filesDir.also { fileDirectory: File ->
        if (!fileDirectory.exists()) {
            fileDirectory.mkdir()
        }
    }
    // Gets the directory for files located in internal cache storage
    val internalCacheDir = AppContext.appContext.cacheDir.also { cacheDirectory: File ->
        if (!cacheDirectory.exists()) {
            cacheDirectory.mkdir()
        }
    }

    internalFilesDir.absolutePath.let { filesDir ->
        internalCacheDir.absolutePath.let { cacheDir ->
            return OkioFileManager(filesDir = filesDir, cacheDir = cacheDir, fileSystem = FileSystem.SYSTEM)
        }
    }
}

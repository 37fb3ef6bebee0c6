package app.io

import app.core.appContext
import okio.FileSystem
import java.io.File

object FileManagerFactory {
    fun createFileManager(): OkioFileManager {
        // Gets the directory for files located in internal storage
        val internalFilesDir = appContext.filesDir.also { fileDirectory: File ->
            if (!fileDirectory.exists()) {
                fileDirectory.mkdir()
            }
        }
        // Gets the directory for files located in internal cache storage
        val internalCacheDir = appContext.cacheDir.also { cacheDirectory: File ->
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
}

/*
 * Stores downloaded files under the internal files directory. persistFile makes sure the target
 * subdirectory exists, reads the whole HTTP body into memory, then replaces any earlier file of
 * the same name. fileExists checks a path relative to the same root.
 */
package app.io

import app.core.AppLogger
import io.ktor.client.statement.HttpResponse
import io.ktor.client.statement.bodyAsChannel
import io.ktor.http.contentLength
import io.ktor.utils.io.ByteReadChannel
import io.ktor.utils.io.readAvailable
import okio.FileSystem
import okio.Path.Companion.DIRECTORY_SEPARATOR
import okio.Path.Companion.toPath
import okio.buffer

class OkioFileManager(
    private val filesDir: String,
    val cacheDir: String,
    val fileSystem: FileSystem,
) {
    fun fileExists(filePath: String): Boolean {
        val targetFilePath = "$filesDir${DIRECTORY_SEPARATOR}$filePath".toPath()
        return fileSystem.exists(targetFilePath)
    }

    suspend fun persistFile(
        httpResponse: HttpResponse,
        appDirectoryPath: String,
        fileName: String,
    ) {
        val appDirectoryFilePath = "$filesDir$DIRECTORY_SEPARATOR$appDirectoryPath".toPath()
        AppLogger.debug { "Application directory file path: $appDirectoryFilePath" }

        if (!fileSystem.exists(appDirectoryFilePath)) {
            AppLogger.debug { "Creating app directory.." }
            fileSystem.createDirectories(appDirectoryFilePath)
        }

        val responseChannel: ByteReadChannel = httpResponse.bodyAsChannel()
        val contentLength = httpResponse.contentLength() ?: 0L
        // A missing Content-Length gives an empty array, which the loop grows on its first pass.
        // For a length of 150000, reads of up to 102400 bytes fill the array; once cursor equals
        // 150000 it grows to 252400, and the next readAvailable returns -1 at the end of the body.
        var bufferArray = ByteArray(contentLength.toInt())

        // Reads the body in chunks of at most 100 KiB
        val chunkSize = 102400
        var cursor = 0
        var read: Int
        do {
            if (cursor == bufferArray.size) bufferArray = bufferArray.copyOf(bufferArray.size + chunkSize)
            read = responseChannel.readAvailable(bufferArray, cursor, minOf(chunkSize, bufferArray.size - cursor))
            if (read > 0) cursor += read
        } while (read >= 0)

        val targetFilePath =
            "$filesDir$DIRECTORY_SEPARATOR$appDirectoryPath$DIRECTORY_SEPARATOR$fileName".toPath()

        AppLogger.debug { "File Path: $targetFilePath" }

        // Deleting first lets openReadWrite with mustCreate = true succeed when a file of that
        // name already exists; only cursor bytes are written, not the grown array's spare
        // capacity.
        fileSystem.delete(path = targetFilePath, mustExist = false)

        val fileHandle = fileSystem.openReadWrite(targetFilePath, mustCreate = true, mustExist = false)
        fileHandle.sink().buffer().use { localFile ->
            localFile.write(bufferArray, 0, cursor)
        }
        fileHandle.close()
    }
}

package app.io

import okio.FileSystem
import okio.Path
import okio.buffer

/**
 * Reads file content in a single function call.
 */
fun Path.readText(fileSystem: FileSystem): String =
    fileSystem.source(this).use { source ->
        source.buffer().readUtf8()
    }

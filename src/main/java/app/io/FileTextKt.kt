package app.io

import okio.FileSystem
import okio.Path.Companion.toPath

/**
 * Reads file content in a single function call.
 */
fun readFileText(fileName: String): String = fileName.toPath().readText(FileSystem.RESOURCES)

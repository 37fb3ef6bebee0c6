package file

import app.core.ui.readBytesAsFlow
import java.io.File
import kotlinx.coroutines.flow.Flow

/**
 * Reads files from local paths.
 */
class FileReader {

    /**
     * Reads the file at [path] as a [Flow] of its bytes.
     */
    fun readFileAsFlow(path: String): Flow<ByteArray> = File(path).readBytesAsFlow()
}

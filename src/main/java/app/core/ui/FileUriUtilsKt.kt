/*
 * Small extensions that read a file as a flow, strip URI queries, match the app's hosts, and tag
 * or fade Compose modifiers.
 */
package app.core.ui

import android.net.Uri
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.testTagsAsResourceId
import java.io.File
import java.io.FileInputStream
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOf

/**
 * Reads the whole [File] when called and returns a [Flow] that emits its bytes once.
 */
fun File.readBytesAsFlow(): Flow<ByteArray> =
    flowOf(FileInputStream(File(path)).use { it.readBytes() })

/**
 * Cuts at the first '?', so any fragment after it is dropped too; for example "a/b?x=1#f" becomes
 * "a/b".
 */
fun Uri.withoutQuery(): Uri = Uri.parse(toString().substringBefore('?'))

fun Modifier.withVisibilityAlpha(value: Boolean) = graphicsLayer {
    alpha = if (value) 0f else 1f
}

/**
 * A null host gives false; otherwise the lowercased host is checked for substring containment.
 */
fun Uri.isOwnDomain(): Boolean {
    val lowercaseHost = host?.lowercase() ?: return false
    return lowercaseHost.contains("store.example") || lowercaseHost.contains("store-staging.example")
}

/**
 * Also exposes test tags as resource ids within this subtree, so UI Automator can find them.
 */
fun Modifier.withTestTag(tag: String): Modifier =
    testTag(tag)
        .semantics { testTagsAsResourceId = true }

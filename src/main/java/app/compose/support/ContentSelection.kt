package app.compose.support

import androidx.compose.runtime.Composable

fun selectContent(
    condition: Boolean,
    ifContent: @Composable () -> Unit,
    elseContent: (@Composable () -> Unit)?
): (@Composable () -> Unit)? = if (condition) ifContent else elseContent

// Binds the content to the value, or yields null when there is no value.
@Composable
fun <T : Any> rememberContent(value: T?, content: @Composable (T) -> Unit): (@Composable () -> Unit)? {
    // The !! runs only when the returned lambda is invoked, and a null value never returns it.
    val contentRef: @Composable () -> Unit = { content(value!!) }
    return if (value == null) {
        null
    } else {
        contentRef
    }
}

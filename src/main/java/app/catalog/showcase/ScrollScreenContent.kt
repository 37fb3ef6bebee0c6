/*
 * Renders, inside a column, a full-width button group with fixed name and speech string IDs and no
 * user. Comment, hide action and comment text are all turned off or null. The code is reached as
 * the body of the lambda in ScrollScreenComposables, with the column scope as receiver.
 */
package app.catalog.showcase

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import app.core.ui.StringIds
import app.ui.components.ButtonGroup

internal object ScrollScreenContent : Function3<ColumnScope, Composer, Int, Unit> {
    override fun invoke(scope: ColumnScope, composer: Composer, i: Int) {
        with(scope) {
            val dirty = i
            // This step skips rendering only when i and 81 equals 16 and the composer allows
            // skipping. For example, i = 16 gives 16 and 81 = 16, so it may skip, while i = 0
            // gives 0 and always renders. The return@with exits only the with block, but nothing
            // follows it, so invoke ends too.
            if (dirty and 81 == 16 && composer.skipping) {
                composer.skipToGroupEnd()
                return@with
            }
            ButtonGroup.ButtonGroupDefaults(
                modifier = Modifier.fillMaxWidth(),
                userId = null,
                nameStringId = StringIds.name,
                nameSpeechString = StringIds.nameSpeech,
                showComment = false,
                showHideAction = false,
                commentText = null,
                commentModifier = null,
                commentStringId = null,
                commentSpeechString = null,
                composer = composer,
                changed = 6,
                changed1 = ButtonGroup.stable,
                default = 1010
            )
        }
    }
}

/*
 * Renders two title bars inside a vertical list scope. Each bar has its own image but the same
 * result string, and both are offset by the top padding passed in. Each bar receives its own
 * remembered lambda that returns the padding. That lambda is stored in its own replace group and
 * is rebuilt only when the padding is flagged as changed or nothing is stored yet. The whole body
 * is skipped when the dirty flags and the composer allow it.
 */
package app.catalog.showcase

import androidx.compose.runtime.Composer
import app.core.ui.DrawableIds
import app.core.ui.StringIds
import app.ui.components.TitleBar

@Suppress("UNCHECKED_CAST")
internal object VerticalListScreenContent :
    Function4<VerticalListScope, Float, Composer, Int, Unit> {
    override fun invoke(
        scope: VerticalListScope,
        topPadding: Float,
        composer: Composer,
        flags: Int
    ) {
        with(scope) {
            var dirty = flags
            // When the caller's flags leave these bits at zero, the composer is asked directly
            // about topPadding: dirty gains 32 if it changed and 16 if not. Flags that already set
            // these bits are kept as passed.
            if (flags and 112 == 0) {
                dirty = flags or if (composer.changed(topPadding)) 32 else 16
            }
            // For example, flags 0 with an unchanged padding yields dirty = 16, and 16 and 721 =
            // 16, not 144, so the body still renders.
            if (dirty and 721 == 144 && composer.skipping) {
                composer.skipToGroupEnd()
                return@with
            }
            // The padding provider is remembered and only rebuilt when the padding changes
            composer.startReplaceGroup(1737264659)
            // This is true only when bit 32 was set, either by the caller or by the changed check
            // above. Both remembered lambdas below depend on it.
            val paddingChanged = dirty and 112 == 32
            var titleOffset = composer.rememberedValue()
            if (paddingChanged || titleOffset == Composer.Empty) {
                titleOffset = { topPadding }
                composer.updateRememberedValue(titleOffset)
            }
            composer.endReplaceGroup()
            TitleBar.Instance.Title(
                DrawableIds.titleImage,
                StringIds.result,
                null,
                null,
                titleOffset as () -> Float,
                false,
                null,
                composer,
                TitleBar.stable shl 21,
                108
            )
            composer.startReplaceGroup(1737271891)
            var secondTitleOffset = composer.rememberedValue()
            if (paddingChanged || secondTitleOffset == Composer.Empty) {
                secondTitleOffset = { topPadding }
                composer.updateRememberedValue(secondTitleOffset)
            }
            composer.endReplaceGroup()
            TitleBar.Instance.Title(
                DrawableIds.secondaryTitleImage,
                StringIds.result,
                null,
                null,
                secondTitleOffset as () -> Float,
                false,
                null,
                composer,
                TitleBar.stable shl 21,
                108
            )
        }
    }
}

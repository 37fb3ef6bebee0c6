/*
 * Shows a deal's validity as one full-width list row, with the validity icon and the formatted
 * validity text.
 */
package app.deals2

import androidx.compose.foundation.LocalIndication
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import app.compose.support.NoIndication
import app.core.ui.DrawableIds
import app.strings.Strings
import app.ui.components.ListComponents

@Composable
fun LazyItemScope.Validity(item: ValidityItem) {
    Column(
        modifier = Modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // NoIndication replaces the ambient indication for this row only. The data lambda passed
        // below is empty.
        CompositionLocalProvider(LocalIndication provides NoIndication) {
            ListComponents.sizedText(
                stringResource(Strings.validityFormat, item.validity),
                data = {  },
                modifier = Modifier.fillMaxWidth(),
                leadingIcon = DrawableIds.validityIcon,
                maxLines = Int.MAX_VALUE
            )
        }
    }
}

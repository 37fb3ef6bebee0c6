/*
 * Defines reusable composable slots for accordions: an empty box slot, a box slot showing a text
 * label, and a header that passes an icon, title and that labelled slot to
 * Accordion.AccordionItem.
 */
package app.ui.components

import androidx.compose.runtime.Composable
import app.core.ui.DrawableIds
import androidx.compose.foundation.layout.BoxScope

object AccordionSlots {

    val emptyAccordionContent: @Composable (BoxScope.() -> Unit) = { }

    val accordionContent: @Composable (BoxScope.() -> Unit) = {

        TextComposables.showButtonText(text = "Accordion content")
    }


    val accordionItemHeader: @Composable () -> Unit = {

        Accordion.AccordionItem(
            DrawableIds.accordionItemIcon,
            "Accordion item",
            content = accordionContent
        )
    }


}

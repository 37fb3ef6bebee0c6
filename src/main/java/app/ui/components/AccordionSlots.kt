package app.ui.components

import androidx.compose.runtime.Composable
import app.core.ui.DrawableIds
import layout.AccordionScope

object AccordionSlots {

    /**
     * This is a no-op body for items that show only a header.
     */
    val emptyAccordionContent: @Composable (AccordionScope.() -> Unit) = { }

    val accordionContent: @Composable (AccordionScope.() -> Unit) = {

        TextComposables.showButtonText(text = "Accordion content")
    }


    /**
     * This is a single sample item that uses the placeholder text body.
     */
    val accordionItemHeader: @Composable () -> Unit = {

        Accordion.AccordionItem(
            DrawableIds.accordionItemIcon,
            "Accordion item",
            content = accordionContent
        )
    }


}

/*
 * Shows accordion behavior in a full-width column: two items built from states that share one
 * group object, then two items whose states get no group, so each opens on its own. Every item has
 * the same header icon and its own label and sample content. Each state is remembered, so an item
 * keeps its expanded flag across recompositions. The shared group is what ties the first pair
 * together.
 */
package app.ui.preview

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.core.ui.DrawableIds
import app.core.ui.FixedWidthSpacer
import app.core.ui.spaceXLarge
import app.ui.components.Accordion

@Composable
fun accordions() {
    Column(modifier = Modifier.fillMaxWidth()) {
        // Single-open accordion group
        val group = Accordion.rememberAccordionGroup()

        // Both grouped states start collapsed and receive the same group instance. Creating a
        // second group here would split the pair into two independent items.
        val state1 = Accordion.rememberAccordionState(initialExpanded = false, group = group)
        Accordion.AccordionItem(
            headerIcon = DrawableIds.accordionIcon,
            label = "Accordion 1 (single)",
            state = state1,
            content = AccordionSamples.accordionSample1
        )

        val state2 = Accordion.rememberAccordionState(initialExpanded = false, group = group)
        Accordion.AccordionItem(
            headerIcon = DrawableIds.accordionIcon,
            label = "Accordion 2 (single)",
            state = state2,
            content = AccordionSamples.accordionSample2
        )

        // Separates the grouped pair from the independent pair that follows.
        FixedWidthSpacer(width = spaceXLarge)

        // Multi-open (independent) accordion instances (no group passed)
        val state3 = Accordion.rememberAccordionState()
        // The independent states use the default arguments, so the initial expansion is whatever
        // rememberAccordionState defaults to.
        Accordion.AccordionItem(
            headerIcon = DrawableIds.accordionIcon,
            label = "Accordion 1 (multi)",
            state = state3,
            content = AccordionSamples.accordionSample3
        )

        val state4 = Accordion.rememberAccordionState()
        Accordion.AccordionItem(
            headerIcon = DrawableIds.accordionIcon,
            label = "Accordion 2 (multi)",
            state = state4,
            content = AccordionSamples.accordionSample4
        )

    }
}

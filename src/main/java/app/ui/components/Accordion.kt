/*
 * Builds collapsible sections in Compose. Each AccordionItem draws a clickable header row and
 * animates its content in and out according to an AccordionState. States built with a shared
 * AccordionGroup register with it on construction. When one of them is opened through toggle, the
 * group collapses every other registered state, so tapping one section open closes the rest. The
 * expanded flag is Compose snapshot state, so reading isExpanded during composition recomposes the
 * item when the flag changes.
 */
package app.ui.components

import androidx.annotation.DrawableRes
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import app.core.ui.DrawableIds
import app.core.ui.StringIds
import app.core.ui.spaceLarge
import app.core.ui.spaceSmall

/**
 * Accordion Component - A vertically stacked set of interactive headings that each reveal
 * a section of content.
 *
 * Features:
 * - Smooth expand/collapse animations with rotating expand icon
 * - Automatic collapse of other accordions in the same group
 * - Customizable header icon (left side)
 * - Customizable content via slot-based composition
 * - State management with AccordionState classes
 */
object Accordion {

    /**
     * Represents a group of accordions where only one can be expanded at a time.
     */
    class AccordionGroup {
        /**
         * A set keeps each state once. Nothing ever removes entries, so the group holds on to
         * every state registered with it.
         */
        private val states = mutableSetOf<AccordionState>()

        fun register(accordionState: AccordionState) {
            states.add(accordionState)
        }

        /**
         * AccordionState does not override equals, so this compares by identity and skips only the
         * caller itself.
         */
        fun collapseOthers(accordionState: AccordionState) {
            states.forEach {
                if (it != accordionState) {
                    it.collapse()
                }
            }
        }
    }

    /**
     * Holds the interactive expanded/collapsed state of an accordion.
     */
    class AccordionState(
        initialExpanded: Boolean = false,
        private val group: AccordionGroup? = null,
        private val onStateChange: ((Boolean) -> Unit)? = null
    ) {
        /**
         * Kotlin runs initializers in declaration order, so this runs before _expanded is
         * assigned. register only stores the reference and never reads the flag.
         */
        init {
            group?.register(this)
        }

        private var _expanded by mutableStateOf(initialExpanded)
        val isExpanded: Boolean get() = _expanded

        /**
         * Opening a state collapses its group peers. Closing one leaves the others as they are.
         */
        fun toggle() {
            _expanded = !_expanded
            // The callback gets the new value, for example true after a closed accordion is
            // tapped.
            onStateChange?.invoke(_expanded)
            if (_expanded) {
                group?.collapseOthers(this)
            }
        }

        /**
         * Unlike toggle, this does not call onStateChange. The callback therefore hears nothing
         * when a peer is closed by its group.
         */
        fun collapse() {
            _expanded = false
        }
    }

    @Composable
    fun rememberAccordionGroup() = remember { AccordionGroup() }

    /**
     * The keys are initialExpanded and group. Changing either builds a new state, which registers
     * again, while the old one stays in the group's set. onStateChange is not a key, so a later
     * lambda is ignored and the first one is kept.
     */
    @Composable
    fun rememberAccordionState(
        initialExpanded: Boolean = false,
        group: AccordionGroup? = null,
        onStateChange: ((Boolean) -> Unit)? = null
    ) = remember(initialExpanded, group) { AccordionState(initialExpanded, group, onStateChange) }

    @Composable
    fun AccordionItem(
        @DrawableRes headerIcon: Int,
        label: String,
        modifier: Modifier = Modifier,
        state: AccordionState = rememberAccordionState(),
        contentPadding: PaddingValues = PaddingValues(start = spaceLarge, end = spaceLarge, bottom = spaceSmall),
        content: @Composable BoxScope.() -> Unit = {}
    ) {
        // The arrow animates between 0 and -180 degrees, a half turn, following isExpanded.
        val expandIconRotation by animateFloatAsState(
            targetValue = if (state.isExpanded) -180f else 0f,
            label = "Expand icon rotation"
        )
        Column(modifier = modifier) {
            // Header row: tapping anywhere on it toggles the accordion
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .clickable { state.toggle() }
                    .padding(horizontal = spaceLarge, vertical = spaceSmall),
                horizontalArrangement = Arrangement.spacedBy(spaceLarge),
                verticalAlignment = Alignment.CenterVertically
            ) {
                Icon(painter = painterResource(headerIcon), contentDescription = label)
                TextComposables.BodyText(label, Modifier.weight(1f))
                // Spoken descriptions switch between collapse and expand to match the action the
                // next tap will perform.
                Icon(
                    painter = painterResource(DrawableIds.ic_expand),
                    contentDescription = stringResource(if (state.isExpanded) StringIds.collapse else StringIds.expand),
                    modifier = Modifier.graphicsLayer { rotationZ = expandIconRotation }
                )
            }
            // The content is only composed while visible or while its exit animation is running.
            AnimatedVisibility(visible = state.isExpanded, modifier = Modifier.fillMaxWidth()) {
                Box(modifier = Modifier.fillMaxWidth().padding(contentPadding)) {
                    content()
                }
            }
            // The spacer sits outside AnimatedVisibility, so it stays below the item whether it is
            // open or closed.
            showSpacer(Modifier.fillMaxWidth())
        }
    }
}

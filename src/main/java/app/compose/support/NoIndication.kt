/*
 * An indication factory whose nodes only draw content, so clickable elements show no press
 * feedback; identity equality and a fixed hash keep it stable as a key.
 */
package app.compose.support

import androidx.compose.foundation.IndicationNodeFactory
import androidx.compose.foundation.interaction.InteractionSource
import androidx.compose.ui.node.DelegatableNode

internal object NoIndication: IndicationNodeFactory {
    override fun equals(other: Any?): Boolean = other === this
    override fun hashCode(): Int = -1
    override fun create(interactionSource: InteractionSource): DelegatableNode = DrawContentNode()
}

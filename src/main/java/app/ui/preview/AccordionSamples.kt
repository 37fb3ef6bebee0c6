/*
 * Supplies four preview samples for accordion content, each a composable lambda with a BoxScope
 * receiver. Every lambda hands its receiver to the Content function of the matching nested object,
 * and each Content renders the same fixed paragraph through TextComposables.showButtonText. The
 * lambdas hold no state and can run in any order, so a caller picks a sample just by choosing
 * which property to pass as a box-scoped slot.
 */
package app.ui.preview

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.runtime.Composable
import app.ui.components.TextComposables

object AccordionSamples {
    /**
     * Typed as a BoxScope extension so it can be passed where box content is expected; inside the
     * braces this is the BoxScope, which is forwarded as the scope argument.
     */
    val accordionSample1: @Composable BoxScope.() -> Unit = { AccordionSample1.Content(this) }
    object AccordionSample1 {
        @Composable
        fun Content(scope: BoxScope) {
            // The four samples differ only by name; each repeats this text separately, so editing
            // one string leaves the others unchanged.
            TextComposables.showButtonText(text = "Lorem ipsum dolor sit amet consectetur. Metus amet non neque a metus consectetur eu egestas magna. Urna et libero semper quam porta cursus facilisis. Tellus aliquet sit lacus quis semper vitae venenatis vehicula aliquam. Nulla porttitor egestas purus auctor id lacus est amet proin adipiscing viverra.")
        }
    }
    val accordionSample2: @Composable BoxScope.() -> Unit = { AccordionSample2.Content(this) }
    object AccordionSample2 {
        @Composable
        fun Content(scope: BoxScope) {
            TextComposables.showButtonText(text = "Lorem ipsum dolor sit amet consectetur. Metus amet non neque a metus consectetur eu egestas magna. Urna et libero semper quam porta cursus facilisis. Tellus aliquet sit lacus quis semper vitae venenatis vehicula aliquam. Nulla porttitor egestas purus auctor id lacus est amet proin adipiscing viverra.")
        }
    }
    val accordionSample3: @Composable BoxScope.() -> Unit = { AccordionSample3.Content(this) }
    object AccordionSample3 {
        @Composable
        fun Content(scope: BoxScope) {
            TextComposables.showButtonText(text = "Lorem ipsum dolor sit amet consectetur. Metus amet non neque a metus consectetur eu egestas magna. Urna et libero semper quam porta cursus facilisis. Tellus aliquet sit lacus quis semper vitae venenatis vehicula aliquam. Nulla porttitor egestas purus auctor id lacus est amet proin adipiscing viverra.")
        }
    }
    val accordionSample4: @Composable BoxScope.() -> Unit = { AccordionSample4.Content(this) }
    object AccordionSample4 {
        @Composable
        fun Content(scope: BoxScope) {
            TextComposables.showButtonText(text = "Lorem ipsum dolor sit amet consectetur. Metus amet non neque a metus consectetur eu egestas magna. Urna et libero semper quam porta cursus facilisis. Tellus aliquet sit lacus quis semper vitae venenatis vehicula aliquam. Nulla porttitor egestas purus auctor id lacus est amet proin adipiscing viverra.")
        }
    }
}

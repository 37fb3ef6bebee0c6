package app.poi

import app.poi3.Poi

// Invokes the like callback without a POI.
internal class ClearDealAction(
    private val onClick: (Poi?) -> Unit
): () -> Unit {
    /**
     * Adapts a (Poi?) callback to a no-argument click handler.
     */
    override fun invoke() = onClick(null)
}

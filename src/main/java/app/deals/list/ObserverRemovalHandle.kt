package app.deals.list

import androidx.compose.runtime.DisposableEffectResult
import androidx.lifecycle.LifecycleEventObserver
import app.core.ui.LifecycleSavedStateOwner

internal class ObserverRemovalHandle(
    private val owner: LifecycleSavedStateOwner,
    private val observer: LifecycleEventObserver,
) : DisposableEffectResult {

    /**
     * Removing the observer on dispose keeps it from firing for a lifecycle that outlives the
     * composition.
     */
    override fun dispose() {
        owner.getLifecycle().removeObserver(observer)
    }

}

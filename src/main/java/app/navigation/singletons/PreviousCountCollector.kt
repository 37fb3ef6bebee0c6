package app.navigation.singletons

import kotlin.jvm.internal.Ref
import kotlinx.coroutines.flow.FlowCollector

/** Collector that emits each list together with the size of the list received before it */
internal class PreviousCountCollector<T : Any>(
    private val collector: FlowCollector<Pair<Int, List<T>>>,
    private val previousCount: Ref.IntRef,
) : FlowCollector<List<T>> {
    /**
     * Emits before updating so the pair carries the size of the earlier list. Example: [a, b, c]
     * then [a, b] gives (0, [a, b, c]) and then (3, [a, b]).
     */
    override suspend fun emit(value: List<T>) {
        collector.emit(previousCount.element to value)
        previousCount.element = value.size
    }
}

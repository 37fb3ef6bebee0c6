/*
 * Prefetches each rule from a RuleSource concurrently: one producer feeds the rules into a channel
 * and a clamped number of workers drain it.
 */
package app.prefetch

import app.core.AppLogger
import app.rules.RuleSource
import java.util.concurrent.CancellationException
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.channels.produce
import kotlinx.coroutines.launch

public class PrefetchUseCase(
    private val prefetchableRepository: RuleSource,
    public val maxParallelWork: Int = 4,
) : UseCase() {
    @OptIn(ExperimentalCoroutinesApi::class)
    override suspend operator fun invoke() {
        coroutineScope {
            @Suppress("SwallowedException")
            val ruleChannel = produce {
                prefetchableRepository.rules.forEach { send(it) }
            }

            // Workers share the channel, so each rule is prefetched once.
            repeat(maxParallelWork.coerceIn(1..8)) {
                // The worker count is clamped to 1..8, so 0 gives one worker and 20 gives eight.
                launch {
                    for (rule in ruleChannel) {
                        AppLogger.info { "Prefetching $rule" }
                        try {
                            rule.prefetch()
                        } catch (job: CancellationException) {
                            throw job
                        } catch (e: Throwable) {
                            AppLogger.warn(e) { "Prefetching $rule failed" }
                        }
                    }
                }
            }
        }
    }
}

package app.event

import app.rules.RuleSource
import tracking.Tracker

/**
 * One object serves both as a tracker and as a RuleSource.Rule; its prefetch sends the queued events.
 */
interface EventTracker : Tracker, RuleSource.Rule {
    suspend fun flushEvents()

    override suspend fun prefetch() = flushEvents()
}

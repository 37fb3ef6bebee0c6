package app.event

import app.rules.Rule
import tracking.Tracker

/**
 * One object serves both as a tracker and as a Rule.Source.
 */
interface EventTracker : Tracker, Rule.Source

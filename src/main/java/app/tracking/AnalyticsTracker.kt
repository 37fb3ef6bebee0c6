package app.tracking

import tracking.Tracker

/**
 * The tracker that Tracking forwards every call to, bound on its own so that it is not Tracking
 * itself.
 */
interface AnalyticsTracker : Tracker

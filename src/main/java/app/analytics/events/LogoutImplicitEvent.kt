/*
 * Declares a tracking event named logout_implicit with no extra parameters.
 */
package app.analytics.events

import app.analytics4.AbstractTrackingEvent

public class LogoutImplicitEvent : AbstractTrackingEvent(name = "logout_implicit")

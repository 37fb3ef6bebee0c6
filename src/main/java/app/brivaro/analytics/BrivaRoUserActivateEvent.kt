/*
 * Parameterless event named for a brivaro user activation, built from its name.
 */
package app.brivaro.analytics

import app.analytics4.AbstractTrackingEvent

class BrivaRoUserActivateEvent : AbstractTrackingEvent("brivaro_user_activate")

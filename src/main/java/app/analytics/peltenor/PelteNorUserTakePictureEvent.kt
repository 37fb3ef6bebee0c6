package app.analytics.peltenor

import app.analytics4.AbstractTrackingEvent

/**
 * No payload; distinct from PelteNorTakePictureEvent's peltenor_take_picture event name.
 */
class PelteNorUserTakePictureEvent : AbstractTrackingEvent(name = "peltenor_user_take_picture")

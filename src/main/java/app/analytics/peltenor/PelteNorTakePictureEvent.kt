package app.analytics.peltenor

import app.analytics4.AbstractTrackingEvent

/**
 * No payload; separate from PelteNorUserTakePictureEvent's peltenor_user_take_picture name.
 */
class PelteNorTakePictureEvent : AbstractTrackingEvent(name = "peltenor_take_picture")

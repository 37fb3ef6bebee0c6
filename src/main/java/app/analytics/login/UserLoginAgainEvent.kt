/*
 * Defines a tracking event without parameters for a user logging in again.
 */
package app.analytics.login

import app.analytics4.AbstractTrackingEvent

class UserLoginAgainEvent(

) : AbstractTrackingEvent(name = "login_user_login_again")

/*
 * Defines a tracking event without parameters for a user requesting the login link again.
 */
package app.analytics.login

import app.analytics4.AbstractTrackingEvent

class UserRequestAgainLoginLinkEvent(

) : AbstractTrackingEvent(name = "login_user_request_again_login_link")

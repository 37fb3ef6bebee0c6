/*
 * Defines a tracking event without parameters for a user requesting a login link.
 */
package app.analytics.login

import app.analytics4.AbstractTrackingEvent

class UserRequestLoginLinkEvent(

) : AbstractTrackingEvent(name = "login_user_request_login_link")

/*
 * Defines a tracking event without parameters for a failed login link request.
 */
package app.analytics.login

import app.analytics4.AbstractTrackingEvent

class LoginRequestLoginLinkFailureEvent(

) : AbstractTrackingEvent(name = "login_request_login_link_failure")

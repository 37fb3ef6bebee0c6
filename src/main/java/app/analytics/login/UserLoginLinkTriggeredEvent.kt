/*
 * Defines a tracking event without parameters for a triggered user login link.
 */
package app.analytics.login

import app.analytics4.AbstractTrackingEvent

class UserLoginLinkTriggeredEvent(

) : AbstractTrackingEvent(name = "login_user_login_link_triggered")

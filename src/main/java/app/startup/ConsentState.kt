/*
 * Process-wide mutable consent flag shared by the startup view model.
 */
package app.startup

object ConsentState {
    /**
     * Set on first open and cleared before the sign-in prompt.
     */
    var consentGiven = false
}

/*
 * Declares setters that switch two options: including details and forcing a refresh.
 */
package app.user.usecase

interface BooleanFlagListener {
    fun setIncludeDetails(value: Boolean)
    fun setForceRefresh(value: Boolean)
}

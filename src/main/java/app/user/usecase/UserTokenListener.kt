/*
 * Callback that receives the new token string when it changes.
 */
package app.user.usecase

interface UserTokenListener {
    fun onTokenChanged(token: String)
}

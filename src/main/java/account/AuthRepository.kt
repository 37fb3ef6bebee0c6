/*
 * Declares the suspending contract for signing in and out, reading stored credentials and
 * refreshing them.
 */
package account

import app.account.Credentials

interface AuthRepository {
    suspend fun signIn(credentials: Credentials)
    suspend fun getCredentials(): Credentials?
    suspend fun isLoggedIn(): Boolean
    suspend fun signOut()
    suspend fun refreshCredentials(credentials: Credentials): Credentials?
}

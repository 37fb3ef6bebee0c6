/*
 * Suspending contract, so a refresh call must run inside a coroutine.
 */
package auth.refresh

import app.belneNor.model.NetworkBelneNorToken

/**
 * 用刷新令牌获取新的令牌。
 */
interface TokenRefresher {

    suspend fun refresh(refreshToken: String): NetworkBelneNorToken
}

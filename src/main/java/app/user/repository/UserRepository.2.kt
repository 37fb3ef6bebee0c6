package app.user.repository

import app.account.User
import app.core.AppSettings
import app.core.CachePolicy
import app.core.http.markAutoAuth
import app.mapping.UserMapper
import app.user.model.NetworkUser
import app.plugin.HttpClient
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.request.url
import io.ktor.client.statement.HttpStatement
import io.ktor.http.HttpMethod
import io.ktor.util.reflect.typeInfo

/**
 * Fetches the current user and maps it to the domain model. Any cache behaviour comes from the
 * given CachePolicy applied to the request.
 */
private suspend fun HttpClient.getUser(source: CachePolicy): User {
    val url = "${AppSettings.baseUrl}/v2/private/user"
    val request = HttpRequestBuilder()
    request.url(url)
    source.applyTo(request)
    request.markAutoAuth()
    request.method = HttpMethod.Get
    val httpCall = HttpStatement(request, this)
    val response = httpCall.execute()
    val call = response.call
    val typeInfo = typeInfo<NetworkUser>()
    // The cast throws when the body deserializes to null, so an empty body fails here rather than
    // reaching the mapper.
    val networkUser = call.bodyNullable(typeInfo) as NetworkUser
    return UserMapper.toUser(networkUser = networkUser)
}

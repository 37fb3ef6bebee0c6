// A stand-in for the app's backend, written for this project, not the real service: users, tokens, SSO.
package stubs.backend

import kotlinx.serialization.json.JsonObject
import java.net.URLEncoder
import java.security.MessageDigest
import java.time.LocalDate
import java.time.ZoneOffset
import java.util.Base64
import java.util.UUID

class User(val accountId: String, val email: String, var firstName: String?, var lastName: String?, var salutation: String?,
           var country: String?, var birthdate: String?, var points: Int, var pendingPolls: Int = 0) {
    val customerId = "C-" + accountId.hashCode().toUInt().toString().padStart(10, '0')
    val likes = linkedSetOf<String>()
}

class Tokens(val accessToken: String, val refreshToken: String, val expiresAt: Long, val expiresIn: Long)

private class Session(val email: String, val access: String, var accessExpiresAt: Long, var refresh: String, var revoked: Boolean = false)
private class Magic(val token: String, val email: String, val expiresAt: Long, var used: Boolean = false)
private class AuthCode(val email: String, val clientId: String, val challenge: String?, val method: String, val expiresAt: Long)

class Accounts(private val seed: Seed, private val settings: Settings) {
    private val users = linkedMapOf<String, User>()        // by e-mail, lower case
    private val sessions = mutableListOf<Session>()
    private val magic = mutableListOf<Magic>()
    private val codes = mutableMapOf<String, AuthCode>()

    init {
        seed.users.forEach { u -> users[u.email] = User(u.accountId, u.email, u.firstName, u.lastName, u.salutation, u.country, u.birthdate, u.points) }
    }

    private val now get() = System.currentTimeMillis()
    private fun id(prefix: String) = prefix + UUID.randomUUID().toString().replace("-", "")

    fun byEmail(email: String) = users[email.trim().lowercase()]
    fun byAccountId(id: String) = users.values.firstOrNull { it.accountId == id }

    fun userForAccessToken(token: String): User? =
        sessions.firstOrNull { it.access == token && !it.revoked && it.accessExpiresAt > now }?.let { byEmail(it.email) }

    fun issueTokensFor(email: String): Tokens {
        val user = byEmail(email) ?: throw IllegalArgumentException("no user $email")
        val s = Session(user.email, id("at-"), now + settings.accessTokenLifetimeSeconds * 1000, id("rt-"))
        sessions += s
        return Tokens(s.access, s.refresh, s.accessExpiresAt, settings.accessTokenLifetimeSeconds)
    }

    /** New tokens for a refresh token, which stops working at once (the old access token lives until it expires); null if unknown or revoked. */
    fun refresh(refreshToken: String): Pair<String, Tokens>? {
        val s = sessions.firstOrNull { it.refresh == refreshToken && !it.revoked } ?: return null
        s.refresh = id("used-")
        return s.email to issueTokensFor(s.email)
    }

    fun refreshTokenValidFor(user: User, token: String) = sessions.any { it.refresh == token && !it.revoked && it.email == user.email.lowercase() }
    fun expireAccessTokens() = sessions.forEach { it.accessExpiresAt = 0 }
    fun revokeAll() = sessions.forEach { it.revoked = true }

    fun newMagicToken(email: String) = Magic(id("mt-"), email.trim().lowercase(), now + settings.magicTokenLifetimeMinutes * 60_000).also { magic += it }.token
    fun magicTokenFor(email: String) = magic.lastOrNull { it.email == email.trim().lowercase() && !it.used && it.expiresAt > now }?.token
    private fun checkMagic(email: String, token: String?) =
        magic.firstOrNull { it.token == token && it.email == email.trim().lowercase() && !it.used && it.expiresAt > now }

    /** Level, points and next level from the seeded club levels. */
    fun level(user: User): JsonObject {
        val levels = seed.levels.sortedBy { it.requiredPoints }
        val current = levels.last { user.points >= it.requiredPoints }
        val next = levels.firstOrNull { it.requiredPoints > current.requiredPoints }
        return obj("pointsMax" to (next ?: current).requiredPoints, "pointsCurrent" to user.points, "levelName" to current.name,
            "levelPeriodMonths" to 12, "nextLevelName" to next?.name, "validTo" to "${LocalDate.now(ZoneOffset.UTC).year}-12-31",
            "levelColor" to current.color)
    }

    companion object {
        /** NetworkSignInResponse (app/user/model). */
        private fun signIn(status: Int, extension: String, t: Tokens? = null, error: String? = null) = json(status, obj(
            "httpStatusExtension" to obj("extension" to extension, "additionalMessage" to error),
            "clientCredentials" to t?.let { obj("access_token" to it.accessToken, "refresh_token" to it.refreshToken,
                "expires_at" to it.expiresAt, "expires_in" to it.expiresIn) },
            "error" to error?.takeIf { extension == "magic_token_invalid" }?.let { "invalid_grant" }, "error_description" to error))

        private val badMagic get() = signIn(409, "magic_token_invalid", error = "magic token unknown, used or expired")

        /** NetworkTokenResponse (auth/model), OIDC style. */
        private fun oidcTokens(t: Tokens, user: User?): Res {
            val enc = Base64.getUrlEncoder().withoutPadding()
            val claims = obj("sub" to user?.accountId, "email" to user?.email, "exp" to t.expiresAt / 1000).toString()
            // The id_token has alg none and an empty signature part, and its claims carry only
            // sub, email and exp, whereas an OIDC provider signs ID tokens and the OIDC standard
            // requires iss, aud and iat as well.
            return ok(obj("access_token" to t.accessToken, "expires_in" to t.expiresIn, "refresh_token" to t.refreshToken,
                "refresh_expires_in" to 30 * 24 * 3600, "token_type" to "Bearer", "scope" to "openid email profile",
                "id_token" to enc.encodeToString("""{"alg":"none"}""".toByteArray()) + "." + enc.encodeToString(claims.toByteArray()) + ".",
                "session_state" to UUID.randomUUID().toString(), "not-before-policy" to 0))
        }

        private fun oidcError(error: String, description: String) = json(400, obj("error" to error, "error_description" to description))

        fun routes(route: Router) {
            // A magic token for an e-mail, answered directly (UserRepository.generateMagicToken).
            route("POST", "/v1_1/public/user/token/data", Access.App) { r ->
                val email = r.body().str("email")?.takeIf { "@" in it } ?: return@route fail(400, "InvalidEmail")
                ok(obj("email" to email, "token" to r.st.accounts.newMagicToken(email)))
            }
            // Sign in by e-mail: "mails" a magic token (BackendStub.magicTokenFor reads it); 201 as the client requires.
            route("POST", "/v1_1/public/user/token", Access.App) { r ->
                val email = r.body().str("email")?.takeIf { "@" in it } ?: return@route fail(400, "InvalidEmail")
                r.st.accounts.newMagicToken(email)
                empty(201)
            }
            // Commit the magic token: "login" with tokens for a known e-mail (409 when it links another account id), "register" for a new one.
            route("POST", "/v1_1/public/user/register/preConfirm", Access.App) { r ->
                val a = r.st.accounts
                val b = r.body()
                val email = b.str("email") ?: return@route fail(400, "InvalidEmail")
                val mt = a.checkMagic(email, b.str("magicToken")) ?: return@route badMagic
                val user = a.byEmail(email) ?: return@route signIn(200, "register")
                mt.used = true
                val other = b.str("loyaltyAccountId").let { it != null && it != user.accountId }
                signIn(if (other) 409 else 200, "login", a.issueTokensFor(email))
            }
            // Register with the magic token and the profile; the anonymous account id becomes the user's.
            route("POST", "/v1_1/public/user/register/confirm", Access.App) { r ->
                val a = r.st.accounts
                val b = r.body()
                val email = b.str("email")?.trim()?.lowercase() ?: return@route fail(400, "InvalidEmail")
                val mt = a.checkMagic(email, b.str("magicToken")) ?: return@route badMagic
                if (a.byEmail(email) != null) { mt.used = true; return@route signIn(409, "login", a.issueTokensFor(email), "already registered") }
                val first = b.str("firstName")?.trim().orEmpty()
                val last = b.str("lastName")?.trim().orEmpty()
                val birth = (b.str("birthdate") ?: b.str("birthdateIso8601"))?.take(10)?.takeIf { it.isNotBlank() }
                val country = b.str("country") ?: b.str("countryCode")
                // The birthday step may be skipped: the app then sends an empty birthdate.
                if (first.isEmpty() || last.isEmpty() || country.isNullOrBlank() || (birth != null && runCatching { LocalDate.parse(birth) }.isFailure))
                    return@route fail(400, "InvalidInput", "firstName, lastName and country are required, a birthdate must be an ISO date")
                mt.used = true
                val salutation = when (b.str("gender")?.lowercase()) { "female", "mrs", "f" -> "Mrs"; "male", "mr", "m" -> "Mr"; else -> null }
                val accountId = b.str("loyaltyAccountId")?.takeIf { it.isNotBlank() && a.byAccountId(it) == null } ?: a.id("acc-")
                a.users[email] = User(accountId, email, first, last, salutation, country, birth, 0, r.st.settings.userPendingPolls)
                signIn(200, "login", a.issueTokensFor(email))
            }
            // Refresh the backend tokens (AuthRepository.refreshBearerTokens, Basic auth); 401 ends the client's session.
            route("POST", "/v1_1/public/user/authentication/credentials/refresh", Access.App) { r ->
                val b = r.body()
                val (_, t) = r.st.accounts.refresh(b.str("refreshToken") ?: b.str("refresh_token") ?: "")
                    ?: return@route fail(401, "InvalidRefreshToken", "refresh token unknown or revoked")
                ok(obj("access_token" to t.accessToken, "refresh_token" to t.refreshToken, "expires_in" to t.expiresIn, "expires_at" to t.expiresAt))
            }
            // Anonymous user creation (the call MissingAccountIdClientPlugin names; AnonymousUser shape).
            route("POST", "/v2/public/user", Access.App) { _ -> json(201, obj("accountId" to UUID.randomUUID().toString())) }
            // The signed-in user; Pending for the first settings.userPendingPolls calls after registering.
            route("GET", "/v2/public/user", Access.User) { r ->
                val u = r.user!!
                val status = if (u.pendingPolls > 0) "Pending".also { u.pendingPolls-- } else "Registered"
                ok(obj("accountId" to u.accountId, "signInStatus" to status, "customerId" to u.customerId,
                    "salutation" to u.salutation, "firstName" to u.firstName, "lastName" to u.lastName))
            }
            route("GET", "/v2/public/loyalty/level", Access.User) { r -> ok(r.st.accounts.level(r.user!!)) }

            // The SSO sign-in service: OIDC authorization code with PKCE. There is no login page: the user is
            // login_hint if it names a known user, else the first seeded user. Served at the root and under /sso
            // (the app's SSO address is its base URL + "/sso").
            val sso = "(?:/sso)?/realms/OCM/protocol/openid-connect"
            route("GET", "$sso/auth", Access.Open) { r ->
                val q = r.query
                // redirect_uri is used as given and not compared with any URI registered for
                // client_id, unlike an OAuth 2.0 authorization server, which refuses a
                // redirect_uri that was not registered.
                val redirect = q["redirect_uri"] ?: return@route oidcError("invalid_request", "redirect_uri missing")
                val clientId = q["client_id"] ?: return@route oidcError("invalid_request", "client_id missing")
                if (q["response_type"] != "code") return@route oidcError("unsupported_response_type", "only code")
                val method = q["code_challenge_method"] ?: "plain"
                if (method != "S256" && method != "plain") return@route oidcError("invalid_request", "code_challenge_method S256 or plain")
                val a = r.st.accounts
                val email = q["login_hint"]?.let { a.byEmail(it)?.email } ?: a.users.values.first().email
                val code = a.id("code-")
                a.codes[code] = AuthCode(email, clientId, q["code_challenge"], method, System.currentTimeMillis() + 60_000)
                val state = q["state"]?.let { "&state=" + URLEncoder.encode(it, Charsets.UTF_8) } ?: ""
                Res(302, headers = mapOf("Location" to redirect + (if ('?' in redirect) '&' else '?') + "code=$code$state"))
            }
            route("POST", "$sso/token", Access.Open) { r ->
                val f = r.form()
                val a = r.st.accounts
                when (f["grant_type"]) {
                    "authorization_code" -> {
                        val c = a.codes[f["code"] ?: ""]?.takeIf { it.expiresAt > System.currentTimeMillis() }
                            ?: return@route oidcError("invalid_grant", "code unknown, used or expired")
                        if (f["client_id"] != c.clientId) return@route oidcError("invalid_client", "client_id differs")
                        if (c.challenge != null) {
                            val v = f["code_verifier"] ?: return@route oidcError("invalid_grant", "code_verifier missing")
                            val computed = if (c.method == "plain") v
                                else Base64.getUrlEncoder().withoutPadding().encodeToString(MessageDigest.getInstance("SHA-256").digest(v.toByteArray()))
                            if (computed != c.challenge) return@route oidcError("invalid_grant", "PKCE verification failed")
                        }
                        a.codes.remove(f["code"])   // single use
                        oidcTokens(a.issueTokensFor(c.email), a.byEmail(c.email))
                    }
                    "refresh_token" -> a.refresh(f["refresh_token"] ?: "")?.let { (email, t) -> oidcTokens(t, a.byEmail(email)) }
                        ?: oidcError("invalid_grant", "refresh token unknown or revoked")
                    else -> oidcError("unsupported_grant_type", "grant_type ${f["grant_type"]}")
                }
            }
            // Logout revokes the session of the refresh token (and of the Bearer token).
            route("POST", "$sso/logout", Access.Open) { r ->
                val bearer = r.header("authorization")?.substringAfter(' ')?.trim()
                val rt = r.form()["refresh_token"]
                r.st.accounts.sessions.filter { it.refresh == rt || it.access == bearer }.forEach { it.revoked = true }
                empty(204)
            }
        }
    }
}

// A stand-in for the app's backend (REST API and SSO sign-in service), written for this project, not the real service.
package stubs.backend

import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.CountDownLatch
import java.util.concurrent.Executors

/** One request as received. Header names are lower case. */
class RecordedRequest(val method: String, val path: String, val query: String?, val headers: Map<String, List<String>>, val body: ByteArray) {
    val bodyText get() = String(body, Charsets.UTF_8)
    fun header(name: String) = headers[name.lowercase()]?.firstOrNull()
    override fun toString() = "$method $path${query?.let { "?$it" } ?: ""}"
}

/** A request as the route handlers see it. */
class Req(val raw: RecordedRequest, val params: Map<String, String>, val st: State) {
    val query = parseForm(raw.query ?: "")
    fun header(name: String) = raw.header(name)
    fun body(): JsonObject = runCatching { Json.parseToJsonElement(raw.bodyText) as? JsonObject }.getOrNull() ?: JsonObject(emptyMap())
    fun form() = parseForm(raw.bodyText)
    /** The signed-in user, when a valid Bearer token came along. */
    var user: User? = null
    /** Per-account state is kept under the user's account id, else the client's Account-Id or installation id header. */
    val accountKey get() = user?.accountId ?: header("account-id") ?: header("app-installation-id") ?: "anonymous"
}

class Res(val status: Int, val body: ByteArray = ByteArray(0), val contentType: String? = null, val headers: Map<String, String> = emptyMap())

fun json(status: Int, e: JsonElement) = Res(status, e.toString().toByteArray(), "application/json; charset=utf-8")
fun ok(e: JsonElement) = json(200, e)
fun empty(status: Int = 204) = Res(status)
/** The error body the client's HttpException reads (app/core/http/ErrorBody.kt). */
fun fail(status: Int, type: String, cause: String? = null) = json(status, obj("errorType" to type, "errorCause" to cause))

/** JSON from plain values: null, String, Number, Boolean, Enum, List, Map, JsonElement. */
fun js(v: Any?): JsonElement = when (v) {
    null -> JsonNull
    is JsonElement -> v
    is String -> JsonPrimitive(v)
    is Number -> JsonPrimitive(v)
    is Boolean -> JsonPrimitive(v)
    is Map<*, *> -> JsonObject(v.entries.associate { it.key.toString() to js(it.value) })
    is Iterable<*> -> JsonArray(v.map { js(it) })
    else -> error("cannot encode ${v::class}")
}

fun obj(vararg pairs: Pair<String, Any?>) = JsonObject(pairs.associate { it.first to js(it.second) })
fun JsonObject.str(key: String) = (this[key] as? JsonPrimitive)?.takeIf { it !is JsonNull }?.content

fun parseForm(s: String) = s.split('&').filter { it.isNotEmpty() }.associate {
    URLDecoder.decode(it.substringBefore('='), Charsets.UTF_8) to URLDecoder.decode(it.substringAfter('=', ""), Charsets.UTF_8)
}

typealias Router = (method: String, path: String, access: Access, handler: (Req) -> Res) -> Unit

/** Who may call a route: anyone; an app client (Basic, or a valid Bearer); a signed-in user (valid Bearer). */
enum class Access { Open, App, User }

class Route(val method: String, pattern: String, val access: Access, val handler: (Req) -> Res) {
    private val names = Regex("\\{(\\w+)}").findAll(pattern).map { it.groupValues[1] }.toList()
    private val regex = Regex(pattern.replace(Regex("\\{\\w+}"), "([^/]+)"))
    fun match(path: String) = regex.matchEntire(path)?.let { m -> names.zip(m.groupValues.drop(1)).toMap() }
}

/** Knobs for tests; [BackendStub.reset] keeps them. */
class Settings {
    @Volatile var accessTokenLifetimeSeconds = 3600L
    @Volatile var magicTokenLifetimeMinutes = 15L
    /** How many GET /v2/private/user calls answer Pending after a registration. */
    @Volatile var userPendingPolls = 0
    /** How many receipt polls answer Pending before the result. */
    @Volatile var receiptPendingPolls = 0
    @Volatile var passActivationHours = 4L
}

/** Everything the stand-in knows, by area. */
class State(val seed: Seed, val settings: Settings) {
    val now get() = System.currentTimeMillis()
    val accounts = Accounts(seed, settings)
    val deals = Deals(seed)
    val places = Places(seed)
    val club = Club(seed)
}

/** The stand-in server, on 127.0.0.1 only. Its data is in [state], seeded from [Seed]. */
class BackendStub private constructor(private val server: HttpServer) {
    val port get() = server.address.port
    val baseUrl get() = "http://127.0.0.1:$port"
    val settings = Settings()
    @Volatile var state = State(Seed { baseUrl }, settings)
        private set

    private val recorded = CopyOnWriteArrayList<RecordedRequest>()
    private val routes = CopyOnWriteArrayList<Route>()

    /** When true every request, the SSO ones too, is answered 503. */
    @Volatile var unreachable = false
    /** When true every request is answered 921, the status the app's client reads as "app update required". */
    @Volatile var updateRequired = false
    /** When set, a Basic Authorization header must carry exactly this token; when null any non-empty one passes. */
    @Volatile var basicAuthToken: String? = null

    /** Every request received, oldest first, also those answered 503 or 401. */
    val requests: List<RecordedRequest> get() = recorded.toList()
    fun requestsTo(pathPart: String, method: String? = null) = recorded.filter { pathPart in it.path && (method == null || it.method == method) }
    fun clearRequests() = recorded.clear()

    /** Back to the seed data: forgets users, tokens, redemptions, likes, passes, receipts and events made since. */
    fun reset() = synchronized(this) { state = State(Seed { baseUrl }, settings) }

    /** Serves one more route (say for a path the client's code does not name yet), tried before the built-in ones. */
    fun serve(method: String, path: String, access: Access = Access.App, handler: (Req) -> Res) =
        routes.add(0, Route(method, path, access, handler))

    fun stop() = server.stop(0)

    /** The last unused magic token "mailed" (POST /v1_1/public/user/token) or issued for this e-mail. */
    fun magicTokenFor(email: String) = synchronized(this) { state.accounts.magicTokenFor(email) }
    /** Signs a registered user in directly and returns fresh tokens. */
    fun signIn(email: String) = synchronized(this) { state.accounts.issueTokensFor(email) }
    /** Expires every access token issued so far: the next Bearer call gets 401 and the client must refresh. */
    fun expireAccessTokens() = synchronized(this) { state.accounts.expireAccessTokens() }
    /** Revokes every access and refresh token: refreshing then fails with 401 and the client signs out. */
    fun revokeAllTokens() = synchronized(this) { state.accounts.revokeAll() }
    /** The tracking events received, as sent. */
    fun events() = synchronized(this) { state.club.events.toList() }
    fun user(email: String) = synchronized(this) { state.accounts.byEmail(email) }

    private fun handle(ex: HttpExchange) {
        val rec = RecordedRequest(ex.requestMethod.uppercase(), ex.requestURI.rawPath, ex.requestURI.rawQuery,
            ex.requestHeaders.entries.associate { it.key.lowercase() to it.value.toList() }, ex.requestBody.readBytes())
        recorded += rec
        val res = try {
            if (unreachable) fail(503, "ServiceUnavailable", "the stand-in is in unreachable mode")
            else if (updateRequired) fail(921, "AppUpdateRequired", "the stand-in is in update-required mode")
            else synchronized(this) { dispatch(rec) }
        } catch (t: Throwable) {
            fail(500, "InternalError", t.toString())
        }
        res.headers.forEach { (k, v) -> ex.responseHeaders.add(k, v) }
        res.contentType?.let { ex.responseHeaders.add("Content-Type", it) }
        ex.sendResponseHeaders(res.status, if (res.body.isEmpty()) -1 else res.body.size.toLong())
        if (res.body.isNotEmpty()) ex.responseBody.use { it.write(res.body) }
        ex.close()
    }

    private fun dispatch(rec: RecordedRequest): Res {
        // Signed in, the client may send a public/ path as private/ (AuthClientPluginHelper.rewritePublicPath), so
        // both spellings reach one route; the private one always needs a valid Bearer token.
        val path = rec.path.trimEnd('/')
        val isPrivate = "/private/" in path
        val canonical = path.replace("/private/", "/public/")
        val onPath = routes.mapNotNull { r -> r.match(canonical)?.let { r to it } }
        val (route, params) = onPath.firstOrNull { it.first.method == rec.method }
            ?: return if (onPath.isEmpty()) fail(404, "NotFound", path) else fail(405, "MethodNotAllowed", "${rec.method} $path")
        val req = Req(rec, params, state)
        if (route.access == Access.Open) return route.handler(req)
        val auth = rec.header("authorization").orEmpty()
        val scheme = auth.substringBefore(' ').lowercase()
        val token = auth.substringAfter(' ', "").trim()
        when {
            scheme == "bearer" -> req.user = state.accounts.userForAccessToken(token)
                ?: return fail(401, "Unauthorized", "access token unknown or expired")
            isPrivate || route.access == Access.User -> return fail(401, "Unauthorized", "a Bearer token is required")
            scheme != "basic" || token.isEmpty() || (basicAuthToken != null && token != basicAuthToken) ->
                return fail(401, "Unauthorized", "Basic or Bearer authorization required")
        }
        return route.handler(req)
    }

    companion object {
        /** Starts the stand-in on 127.0.0.1:[port]; 0 picks a free port. */
        fun start(port: Int = 0): BackendStub {
            val server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0)
            val stub = BackendStub(server)
            val add = { m: String, p: String, a: Access, h: (Req) -> Res -> stub.routes += Route(m, p, a, h); Unit }
            Accounts.routes(add); Deals.routes(add); Places.routes(add); Club.routes(add)
            server.createContext("/") { stub.handle(it) }
            server.executor = Executors.newFixedThreadPool(8) { r -> Thread(r, "backend-stub").apply { isDaemon = true } }
            server.start()
            return stub
        }
    }
}

/** Runs the stand-in on the port given as the first argument (default 8080) until the process is stopped. */
fun main(args: Array<String>) {
    val stub = BackendStub.start(args.firstOrNull()?.toIntOrNull() ?: 8080)
    println("Backend stand-in listening on ${stub.baseUrl} (SSO under ${stub.baseUrl}/sso/realms/OCM)")
    Runtime.getRuntime().addShutdownHook(Thread { stub.stop() })
    CountDownLatch(1).await()
}

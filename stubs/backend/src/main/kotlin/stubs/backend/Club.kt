// A stand-in for the app's backend, written for this project, not the real service: benefit codes, receipts, events, web login.
package stubs.backend

import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import java.time.Instant
import java.time.LocalDate
import java.time.LocalTime
import java.time.ZoneId
import java.time.ZonedDateTime
import java.util.UUID

class Part(val name: String?, val filename: String?, val contentType: String?, val data: ByteArray)

/** What the stand-in "read" on a receipt photo. */
data class Recognized(val poiId: String, val poiName: String, val amount: Double, val date: String, val time: String)

class Receipt(val id: String, val accountKey: String, val isCropped: Boolean, val parts: List<Part>, var pendingPolls: Int, val result: Recognized?) {
    var completed = false
}

class Club(private val seed: Seed) {
    /** Benefit code -> account id that redeemed it (null: not redeemed). */
    val redeemedCodes = seed.benefitCodes.associate { it.code to (if (it.redeemed) "someone-else" else null) }.toMutableMap()
    val receipts = linkedMapOf<String, Receipt>()
    val events = mutableListOf<JsonObject>()
    val webLoginTokens = mutableMapOf<String, String>()   // token -> account id
    private val submitted = mutableSetOf<String>()         // poi|amount|date|time of receipts that earned points

    /**
     * Reads a photo: neither JPEG nor PNG -> unreadable. A marker "STORE=<poiId>;AMOUNT=12.34;DATE=2026-01-31;TIME=14:05"
     * in the bytes is read as printed on the receipt; without one: the first receipt-enabled store, now, an amount from the bytes.
     */
    fun recognize(b: ByteArray): Recognized? {
        val jpeg = b.size > 3 && b[0] == 0xFF.toByte() && b[1] == 0xD8.toByte()
        if (!jpeg && !(b.size > 8 && String(b, 1, 3, Charsets.ISO_8859_1) == "PNG")) return null
        Regex("STORE=([\\w:-]+);AMOUNT=(\\d+(?:\\.\\d+)?);DATE=(\\d{4}-\\d\\d-\\d\\d);TIME=(\\d\\d:\\d\\d)")
            .find(String(b, Charsets.ISO_8859_1))?.destructured?.let { (poiId, amount, date, time) ->
                val poi = seed.pois.firstOrNull { it.id == poiId } ?: return null
                return Recognized(poi.id, poi.name, amount.toDouble(), date, time)
            }
        val poi = seed.pois.first { it.pelteNorEnabled }
        val now = ZonedDateTime.now(ZONE)
        return Recognized(poi.id, poi.name, (500 + Math.floorMod(b.fold(17) { h, x -> h * 31 + x }, 9500)) / 100.0,
            now.toLocalDate().toString(), now.toLocalTime().toString().take(5))
    }

    companion object {
        private val ZONE = ZoneId.of("Europe/Berlin")

        /** The parts of a multipart/form-data body. */
        fun parseMultipart(contentType: String, body: ByteArray): List<Part> {
            val delim = "--" + (Regex("boundary=\"?([^\";]+)").find(contentType)?.groupValues?.get(1) ?: return emptyList())
            val text = String(body, Charsets.ISO_8859_1)   // one char per byte
            val parts = mutableListOf<Part>()
            var i = text.indexOf(delim)
            while (i >= 0 && !text.startsWith("--", i + delim.length)) {
                val next = text.indexOf(delim, i + delim.length).takeIf { it >= 0 } ?: break
                val seg = text.substring(i + delim.length, next).removePrefix("\r\n").removeSuffix("\r\n")
                val lines = seg.substringBefore("\r\n\r\n").lines()
                val disposition = lines.filter { it.startsWith("content-disposition:", true) }.joinToString(";")
                fun param(n: String) = Regex("(?<![\\w*])$n=\"?([^\";]*)").find(disposition)?.groupValues?.get(1)
                parts += Part(param("name"), param("filename"), lines.firstOrNull { it.startsWith("content-type:", true) }
                    ?.substringAfter(':')?.trim(), seg.substringAfter("\r\n\r\n", "").toByteArray(Charsets.ISO_8859_1))
                i = next
            }
            return parts
        }

        fun routes(route: Router) {
            // Benefit codes: 404 unknown and 400 already redeemed (the statuses the client's QuariDex maps), 422 expired.
            fun check(r: Req): Res? {
                val c = r.st.seed.benefitCodes.firstOrNull { it.code.equals(r.params["code"], true) } ?: return fail(404, "BenefitCodeUnknown", r.params["code"])
                if (r.st.club.redeemedCodes[c.code] != null) return fail(400, "BenefitCodeAlreadyRedeemed", c.code)
                return if (c.validTo < r.st.now) fail(422, "BenefitCodeExpired", c.code) else null
            }
            route("GET", "/v2/public/benefit/{code}/verify", Access.User) { r ->
                check(r) ?: r.st.seed.benefitCodes.first { it.code.equals(r.params["code"], true) }.let { c ->
                    ok(js((c.items + ("Valid until" to Instant.ofEpochMilli(c.validTo).toString().take(10))).map { obj("title" to it.first, "value" to it.second) }))
                }
            }
            route("PUT", "/v2/public/benefit/{code}/redeem", Access.User) { r ->
                check(r) ?: run { r.st.club.redeemedCodes[r.params["code"]!!.uppercase()] = r.user!!.accountId; empty(204) }
            }

            // The club levels with their benefits (app.club.ClubLevelBenefitRepository), lowest first.
            route("GET", "/v2/public/loyalty/benefits", Access.User) { r ->
                ok(js(r.st.seed.levels.sortedBy { it.requiredPoints }.map { l ->
                    obj("levelName" to l.name, "requiredPoints" to l.requiredPoints, "levelColor" to l.color,
                        "benefits" to l.benefits.map { obj("title" to it, "icon" to "benefit", "footnotes" to null) })
                }))
            }

            // Receipt scan: upload (multipart, part "image") -> id; poll the result; complete it.
            route("POST", "/v2/public/user/peltenor", Access.App) { r ->
                val parts = parseMultipart(r.header("content-type").orEmpty(), r.raw.body)
                val image = (parts.firstOrNull { it.name == "image" } ?: parts.firstOrNull { it.filename != null })?.takeIf { it.data.isNotEmpty() }
                    ?: return@route fail(400, "ImageMissing", "multipart part \"image\" missing or empty")
                val id = "rcpt-" + UUID.randomUUID()
                r.st.club.receipts[id] = Receipt(id, r.accountKey, r.query["isCropped"] == "true", parts, r.st.settings.receiptPendingPolls,
                    r.st.club.recognize(image.data))
                ok(obj("id" to id))
            }
            route("GET", "/v2/public/user/peltenor/{id}/result", Access.App) { r ->
                val rc = r.st.club.receipts[r.params["id"]]?.takeIf { it.accountKey == r.accountKey } ?: return@route fail(404, "ReceiptNotFound")
                val res = rc.result
                when {
                    rc.pendingPolls > 0 -> { rc.pendingPolls--; ok(obj("progress" to "Pending", "result" to null)) }
                    res == null -> ok(obj("progress" to "Error", "result" to null))
                    else -> ok(obj("progress" to "Completed", "result" to obj("poi" to obj("id" to res.poiId, "name" to res.poiName),
                        "amount" to res.amount, "date" to res.date, "time" to res.time)))
                }
            }
            // Transaction (points = whole euros, credited to the signed-in user) for a receipt-enabled store, an amount, a past
            // date and a time; Clarification otherwise; 409 DuplicateBon for a receipt already submitted.
            route("POST", "/v2/public/user/peltenor/{id}/complete", Access.App) { r ->
                val club = r.st.club
                val rc = club.receipts[r.params["id"]]?.takeIf { it.accountKey == r.accountKey } ?: return@route fail(404, "ReceiptNotFound")
                if (rc.result == null) return@route fail(422, "ReceiptUnreadable", "the photo could not be read")
                val b = r.body()
                val poi = r.st.seed.pois.firstOrNull { it.id == b.str("poiId") && it.pelteNorEnabled }
                val amount = b.str("amount")?.toDoubleOrNull()?.takeIf { it > 0 }
                val date = runCatching { LocalDate.parse(b.str("date")!!.take(10)) }.getOrNull()?.takeIf { !it.isAfter(LocalDate.now(ZONE)) }
                val time = runCatching { LocalTime.parse(b.str("time")) }.getOrNull()
                val key = "${poi?.id}|$amount|$date|$time"
                if (rc.completed || key in club.submitted) return@route fail(409, "DuplicateBon", "this receipt was already submitted")
                rc.completed = true
                if (poi == null || amount == null || date == null || time == null) return@route ok(obj("action" to "Clarification", "points" to null))
                club.submitted += key
                r.user?.let { it.points += amount.toInt() }
                ok(obj("action" to "Transaction", "points" to amount.toInt()))
            }

            // Tracking events: {"events":[{"name","parameters":[{"key","value"}],"timestamp"}]}.
            route("POST", "/v1_1/public/user/events", Access.User) { r ->
                val events = (r.body()["events"] as? JsonArray)?.filterIsInstance<JsonObject>()
                val valid = !events.isNullOrEmpty() && events.all { e ->
                    e.str("name") != null && e.str("timestamp")?.toLongOrNull() != null &&
                        (e["parameters"] as? JsonArray)?.all { p -> p is JsonObject && p.str("key") != null && p["value"] is JsonPrimitive } == true
                }
                if (!valid) return@route fail(400, "InvalidEvent", "each event needs name, parameters [{key,value}] and timestamp")
                r.st.club.events += events!!
                empty(204)
            }

            // Web login token for the signed-in user, given their refresh token.
            route("POST", "/v1_1/public/user/authentication/belneNor", Access.User) { r ->
                val b = r.body()
                if (b.str("grant_type") != "refresh_token") return@route fail(400, "UnsupportedGrantType", b.str("grant_type"))
                if (!r.st.accounts.refreshTokenValidFor(r.user!!, b.str("refreshToken") ?: "")) return@route fail(400, "InvalidRefreshToken")
                val token = "wl-" + UUID.randomUUID()
                r.st.club.webLoginTokens[token] = r.user!!.accountId
                ok(obj("token" to token))
            }
        }
    }
}

// A stand-in for the app's backend, written for this project, not the real service: deals and shopping passes.
package stubs.backend

import kotlinx.serialization.json.JsonObject

class Pass(val id: String, val campaign: SeedCampaign) {
    var activatedFrom: Long? = null
    var activatedTo: Long? = null
    /** Expired once the campaign ended or the activation window is used up. */
    fun state(now: Long) = when {
        campaign.to != null && campaign.to < now || activatedTo?.let { it <= now } == true -> "Expired"
        activatedTo != null -> "Activated"
        else -> "Pending"
    }
}

class Deals(private val seed: Seed) {
    private val redeemed = mutableMapOf<String, MutableSet<String>>()   // account key -> deal ids
    private val passes = mutableMapOf<String, MutableList<Pass>>()       // account key -> passes
    private var passCounter = 0

    fun redeemedBy(accountKey: String): Set<String> = redeemed[accountKey].orEmpty()
    fun passesOf(accountKey: String): List<Pass> = passes[accountKey].orEmpty()

    /** The wire form of Validity: epoch milliseconds, null for an open end. */
    private fun validity(from: Long?, to: Long?) = obj("from" to from, "to" to to)

    private fun common(d: SeedDeal) = arrayOf("id" to d.id, "type" to d.type, "imageUrl" to seed.image(d.id), "title" to d.title,
        "subtitle" to d.subtitle, "benefit" to d.benefit, "benefitBase" to null, "badge" to d.badge, "validity" to validity(d.from, d.to),
        "tags" to d.tags, "externalId" to d.externalId, "redeemChannels" to d.channels, "poiIds" to d.poiIds, "creationDate" to null)

    /** NetworkDealDetail: "type" is both the class discriminator (kotlinx default key) and the DealType field. */
    private fun detail(d: SeedDeal, accountKey: String): JsonObject {
        val poi = d.poiIds.firstOrNull()
        val redeemDetails = when (d.type) {
            "Coupon" -> d.channels.map { ch ->
                obj("channel" to ch, "code" to d.code, "howTo" to d.howTo, "termsOfUse" to d.termsOfUse, "poiId" to poi.takeIf { ch == "OnSite" },
                    "links" to listOfNotNull(d.link.takeIf { ch == "Online" }?.let { obj("location" to it, "label" to "Open shop") }))
            }
            "SaleItem" -> listOf(obj("howTo" to d.howTo, "termsOfUse" to d.termsOfUse, "poiId" to poi))
            else -> {
                val c = seed.campaigns.first { it.code == d.campaign }
                val pass = passesOf(accountKey).lastOrNull { it.campaign === c }
                listOf(obj("howTo" to d.howTo, "termsOfUse" to d.termsOfUse, "poiId" to poi, "brivaRoName" to c.name,
                    "activatedValidity" to pass?.activatedTo?.let { validity(pass.activatedFrom, it) }, "promoCodeValidity" to validity(c.from, c.to)))
            }
        }
        return obj(*common(d), "info" to d.info, "detailImageUrls" to listOf(seed.image(d.id + "-1")), "restrictions" to d.restrictions,
            "redeemed" to (d.id in redeemedBy(accountKey)), "redeemDetails" to redeemDetails)
    }

    /** The BrivaRo entry of the list's status: the account's newest pass, or its pass for the anonymous client's promo code. */
    private fun passStatus(accountKey: String, promoCode: String?, now: Long): JsonObject {
        val pass = passesOf(accountKey).lastOrNull { promoCode == null || it.campaign.code.equals(promoCode, true) }
            ?: return obj("type" to "BrivaRo", "code" to "NotRedeemed", "customProperties" to null)
        val deal = seed.deals.firstOrNull { it.campaign == pass.campaign.code }
        // A pending pass: the user's code is redeemed (activatable); an anonymous client's (promo code sent) needs sign-in.
        val code = when (pass.state(now)) { "Pending" -> if (promoCode == null) "Redeemed" else "Restricted"; "Activated" -> "Ok"; else -> "NotRedeemed" }
        return obj("type" to "BrivaRo", "code" to code, "customProperties" to obj("brivaRoName" to pass.campaign.name,
            "activatedValidity" to pass.activatedTo?.let { validity(pass.activatedFrom, it) },
            "promoCodeValidity" to validity(pass.campaign.from, pass.campaign.to), "brivaRoId" to pass.id,
            "promoCode" to pass.campaign.code, "howTo" to deal?.howTo, "termsOfUse" to deal?.termsOfUse))
    }

    /** NetworkBrivaRo. */
    private fun passJson(p: Pass, now: Long): JsonObject {
        val c = p.campaign
        val deal = seed.deals.firstOrNull { it.campaign == c.code }
        return obj("id" to p.id, "state" to p.state(now), "title" to c.name, "imageUrl" to seed.image("pass-" + c.code),
            "validity" to p.activatedTo?.let { validity(p.activatedFrom, it) }, "howTo" to (deal?.howTo ?: "Show the pass at the till."),
            "termsOfUse" to (deal?.termsOfUse ?: ""), "restrictions" to deal?.restrictions,
            "promoCode" to obj("id" to "pc-" + c.code, "campaignName" to c.name, "code" to c.code, "validity" to validity(c.from, c.to)),
            "offerPlaces" to c.offers.map { (id, type, value, poiId) ->
                val poi = seed.pois.firstOrNull { it.id == poiId }
                obj("id" to "op-$id", "offer" to obj("id" to id, "type" to type, "value" to value, "imageUrl" to seed.image(id), "restrictions" to null),
                    "place" to poi?.let { obj("id" to it.id, "type" to if (it.type == "Restaurants") "Gastronomy" else "Store",
                        "name" to it.name, "imageUrl" to seed.image(it.id), "externalId" to "ext-" + it.id) })
            })
    }

    companion object {
        /** brivaro/model/ErrorBody, which RedeemAndGetBrivaRoUseCase reads from a 422. */
        private fun passError(status: Int, cause: String, message: String) = json(status, obj("cause" to cause, "message" to message))

        fun routes(route: Router) {
            // Deals still valid or coming, with a status per deal type.
            route("GET", "/v1_1/public/deal", Access.App) { r ->
                val live = r.st.seed.deals.filter { it.to == null || it.to >= r.st.now }
                val status = listOf("Coupon", "SaleItem").map { t ->
                    obj("type" to t, "code" to if (live.any { it.type == t }) "Ok" else "NoContent", "customProperties" to null)
                } + r.st.deals.passStatus(r.accountKey, r.query["promoCode"], r.st.now)
                ok(obj("items" to live.map { obj(*r.st.deals.common(it), "prefetch" to it.prefetch) }, "status" to status))
            }
            route("GET", "/v1_1/public/deal/{id}", Access.App) { r ->
                val deal = r.st.seed.deals.firstOrNull { it.id == r.params["id"] } ?: return@route fail(404, "DealNotFound", r.params["id"])
                ok(r.st.deals.detail(deal, r.accountKey))
            }
            // Redeem once per account, within the validity; a pass deal needs an activated pass. Any 4xx drops it from the client's queue.
            route("POST", "/v1_1/public/deal/{id}/redeem", Access.App) { r ->
                val d = r.st.deals
                val now = r.st.now
                val deal = r.st.seed.deals.firstOrNull { it.id == r.params["id"] } ?: return@route fail(404, "DealNotFound", r.params["id"])
                when {
                    deal.from != null && deal.from > now -> fail(422, "DealNotYetValid")
                    deal.to != null && deal.to < now -> fail(422, "DealExpired")
                    deal.id in d.redeemedBy(r.accountKey) -> fail(409, "DealAlreadyRedeemed", deal.id)
                    deal.campaign != null && d.passesOf(r.accountKey).none { it.campaign.code == deal.campaign && it.state(now) == "Activated" } ->
                        fail(403, "BrivaRoNotActivated", "an activated shopping pass is needed")
                    else -> { d.redeemed.getOrPut(r.accountKey) { mutableSetOf() } += deal.id; empty(204) }
                }
            }
            route("GET", "/v1_1/public/user/brivaRo", Access.App) { r ->
                val code = r.query["promoCode"]
                ok(js(r.st.deals.passesOf(r.accountKey).filter { code == null || it.campaign.code.equals(code, true) }
                    .map { r.st.deals.passJson(it, r.st.now) }))
            }
            // Redeem a promo code: a pending pass for this account. 402 (expired) makes the client drop a stored code.
            route("PATCH", "/v1_1/public/user/brivaRo", Access.App) { r ->
                val d = r.st.deals
                val now = r.st.now
                val code = r.body().str("promoCode")?.trim() ?: return@route fail(400, "InvalidBody", "promoCode missing")
                val c = r.st.seed.campaigns.firstOrNull { it.code.equals(code, true) }
                val mine = d.passesOf(r.accountKey)
                when {
                    c == null -> passError(422, "PromoCodeNotFound", "unknown promo code $code")
                    c.to != null && c.to < now -> passError(402, "PromoCodeExpired", "the promo code has expired")
                    c.from != null && c.from > now -> passError(422, "PromoCodeNotValidYet", "valid from ${c.from}")
                    mine.any { it.campaign === c } -> passError(422, "PromoCodeAlreadyRedeemed", "already redeemed")
                    mine.any { it.state(now) != "Expired" } -> passError(422, "OtherPromoCodeAlreadyRedeemed", "another pass is in use")
                    else -> { d.passes.getOrPut(r.accountKey) { mutableListOf() } += Pass("pass-" + ++d.passCounter, c); empty(204) }
                }
            }
            // Activate or deactivate a pass, by the body's "op".
            route("PUT", "/v1_1/public/user/brivaRo/{id}", Access.App) { r ->
                val now = r.st.now
                val pass = r.st.deals.passesOf(r.accountKey).firstOrNull { it.id == r.params["id"] }
                    ?: return@route passError(404, "BrivaRoNotFound", "no pass ${r.params["id"]}")
                when (r.body().str("op") to pass.state(now)) {
                    "Activate" to "Pending" -> { pass.activatedFrom = now
                        pass.activatedTo = minOf(now + r.st.settings.passActivationHours * HOUR, pass.campaign.to ?: Long.MAX_VALUE) }
                    "Deactivate" to "Activated" -> { pass.activatedFrom = null; pass.activatedTo = null }
                    "Activate" to "Activated" -> return@route passError(422, "AlreadyActivated", "the pass is already active")
                    "Deactivate" to "Pending" -> return@route passError(422, "NotActivated", "the pass is not active")
                    "Activate" to "Expired", "Deactivate" to "Expired" -> return@route passError(422, "BrivaRoExpired", "the pass has expired")
                    else -> return@route passError(400, "OpMissing", "body needs op Activate or Deactivate")
                }
                empty(204)
            }
        }
    }
}

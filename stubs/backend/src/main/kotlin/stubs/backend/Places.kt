// A stand-in for the app's backend, written for this project, not the real service: POIs, hours, brands, map.
package stubs.backend

import java.time.LocalTime
import java.time.ZoneId
import java.time.ZonedDateTime
import java.util.Base64

class Places(private val seed: Seed) {
    fun poi(id: String) = seed.pois.firstOrNull { it.id == id }

    private fun logo(name: String, size: Int) = obj("url" to seed.image("logo-$name-$size"), "height" to size, "width" to size)

    fun poiJson(p: SeedPoi, liked: Boolean) = obj(
        "id" to p.id,
        "address" to obj("id" to "addr-" + p.id, "city" to "Berlin", "street" to "Example Street", "streetnumber" to "1", "zipCode" to "10115"),
        "contact" to if (p.phone != null) obj("email" to "${p.id}@example.com", "phoneNumber" to p.phone) else null,
        "pelteNorEnabled" to p.pelteNorEnabled, "brandIds" to p.brandIds,
        "externalLinks" to p.links.takeIf { it.isNotEmpty() }?.map { (href, title, type) -> obj("href" to href, "title" to title, "type" to type) },
        "highlightOnMap" to false,
        "footnotes" to if (p.type == "Parking") listOf(obj("text" to "Prices at the entrance.")) else emptyList<Any>(),
        "openingHours" to js(p.hours), "location" to obj("lat" to p.lat, "lon" to p.lon), "name" to p.name,
        "relatedPoiIds" to p.related, "filterItemIds" to p.filterItemIds, "subline" to p.subline, "description" to p.description,
        "type" to p.type, "boostFactor" to p.boost,
        "logo" to if (p.brandIds.isEmpty()) null else logo(p.id, 256), "logoSmall" to if (p.brandIds.isEmpty()) null else logo(p.id, 64),
        "images" to listOf(obj("url" to seed.image(p.id))), "liveUtilization" to null, "liked" to liked, "visible" to true,
        "entranceLocations" to listOf(obj("lat" to p.lat + 0.0001, "lon" to p.lon)),
    )

    /** Open now (centre time) by the POI's weekday hours; special days are not taken into account here. */
    fun openNow(p: SeedPoi, now: ZonedDateTime): Boolean {
        @Suppress("UNCHECKED_CAST")
        val days = (p.hours as? Map<String, Any?>)?.get("weekDayOpenings") as? List<Map<String, Any?>> ?: return false
        val day = now.dayOfWeek.name.take(3).lowercase().replaceFirstChar { it.uppercase() }
        @Suppress("UNCHECKED_CAST")
        val times = days.firstOrNull { it["weekDay"] == day }?.get("openingTimes") as? List<Map<String, String?>> ?: return false
        val t = now.toLocalTime()
        return times.any { o ->
            val open = o["openingTime"]?.let(LocalTime::parse) ?: return@any false
            val close = o["closingTime"]?.let(LocalTime::parse) ?: return@any false
            !t.isBefore(open) && t.isBefore(close)
        }
    }

    companion object {
        private val ZONE = ZoneId.of("Europe/Berlin")
        private val PNG = Base64.getDecoder().decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mP8z8DwHwAFBQIAX8jx0gAAAABJRU5ErkJggg==")

        fun routes(route: Router) {
            route("GET", "/v2_1/public/poi", Access.App) { r ->
                val likes = r.user?.likes.orEmpty()
                ok(js(r.st.seed.pois.map { r.st.places.poiJson(it, it.id in likes) }))
            }
            // Busy or quiet for the POIs that are open right now: busy at lunch (12-14) and after work (17-19).
            route("GET", "/v2/public/poi-utilisations", Access.App) { r ->
                val now = ZonedDateTime.now(ZONE)
                val busy = now.hour in 12..13 || now.hour in 17..18
                ok(js(r.st.seed.pois.filter { it.type in setOf("Store", "Restaurants", "Parking") && r.st.places.openNow(it, now) }
                    .map { obj("poiId" to it.id, "status" to if (busy) "High" else "Low") }))
            }
            route("GET", "/v2/public/pois/likes", Access.User) { r -> ok(js(r.user!!.likes.map { obj("poiId" to it) })) }
            for (method in listOf("POST", "PUT")) route(method, "/v2/public/pois/likes/{id}", Access.User) { r ->
                val id = r.params["id"]!!
                if (r.st.places.poi(id) == null) return@route fail(404, "PoiNotFound", id)
                r.user!!.likes += id
                empty(204)
            }
            route("DELETE", "/v2/public/pois/likes/{id}", Access.User) { r -> r.user!!.likes -= r.params["id"]!!; empty(204) }

            route("GET", "/v2/public/openinghours", Access.App) { r -> ok(js(r.st.seed.centreHours)) }
            // The start-up health check (health.HealthRepository): 200 while the stand-in is reachable.
            route("GET", "/v1_1/public/health", Access.App) { _ -> ok(obj("status" to "UP")) }
            route("GET", "/v1_1/public/teasers", Access.App) { r -> ok(js(r.st.seed.teasers)) }
            route("GET", "/v1_1/public/brands", Access.App) { r ->
                ok(obj("brands" to r.st.seed.brands.map { (id, name) ->
                    obj("id" to id, "name" to name, "logo" to obj("url" to r.st.seed.image(id), "height" to 128, "width" to 128)) }))
            }
            route("GET", "/v2/public/filterItems", Access.App) { r -> ok(js(r.st.seed.filterItems)) }
            route("GET", "/v1_1/public/contentPages", Access.App) { r ->
                ok(obj("items" to r.st.seed.contentPages.map { (id, label, html) ->
                    obj("id" to id, "label" to label, "html" to html?.let { obj("content" to it) }) }))
            }
            route("GET", "/v1_1/public/map/assets/{platform}", Access.App) { r ->
                if (r.params["platform"] !in setOf("android", "ios")) return@route fail(404, "UnknownPlatform", r.params["platform"])
                val base = r.st.seed.baseUrl()
                ok(obj("assets" to r.st.seed.mapAssets.map { (name, ts, v) ->
                    obj("path" to "$base/files/map/$name", "timestamp" to ts, "importerVersion" to v)
                }))
            }
            // The asset files themselves; the client downloads them without auth.
            route("GET", "/files/map/{name}", Access.Open) { r ->
                val body = when (r.params["name"]) {
                    "venue.geojson" -> js(mapOf("type" to "FeatureCollection", "features" to r.st.seed.pois.map { p ->
                        mapOf("type" to "Feature", "id" to p.id, "properties" to mapOf("name" to p.name, "poiType" to p.type, "level" to 0),
                            "geometry" to mapOf("type" to "Point", "coordinates" to listOf(p.lon, p.lat)))
                    })).toString()
                    "style.json" -> """{"version":8,"name":"centre","sources":{},"layers":[]}"""
                    else -> return@route fail(404, "AssetNotFound", r.params["name"])
                }
                Res(200, body.toByteArray(), "application/json")
            }
            route("GET", "/files/img/{name}", Access.Open) { _ -> Res(200, PNG, "image/png") }
        }
    }
}

package app.draleno

import Mh.a_2
import ai.c_2
import ai.e_2
import app.core.http.markAutoAuth
import app.poi4.PoiFavoritesApi
import ci.g_2
import fi.u_2
import fi.v_2

/** HTTP client that adds and removes likes on points of interest. */
class DraleNoClient(
    private val httpClient: a_2,
    private val baseUrl: String,
) : PoiFavoritesApi {

    /**
     * Adding and removing a like use the same URL and content type; only the method given to
     * request.n differs.
     */
    override suspend fun addFavorite(poiId: String) {
        // Build the request (url, auth, content type, method), then execute it
        val request = c_2()
        e_2.c(request, "$baseUrl/v2/private/pois/likes/$poiId")
        request.markAutoAuth()
        u_2.f(request, fi.c_2.a_2.a.b())
        request.n(v_2.b.a())
        g_2(request, httpClient).c()
    }

    /**
     * Mirrors addFavorite, differing only in the method value.
     */
    override suspend fun removeFavorite(poiId: String) {
        val request = c_2()
        e_2.c(request, "$baseUrl/v2/private/pois/likes/$poiId")
        request.markAutoAuth()
        u_2.f(request, fi.c_2.a_2.a.b())
        request.n(v_2.b.f())
        g_2(request, httpClient).c()
    }
}

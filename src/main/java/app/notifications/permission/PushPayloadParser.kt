/*
 * Reads fields from a push payload JSON and turns any missing key or bad value into null or false
 * instead of throwing.
 */
package app.notifications.permission

import android.net.Uri

import org.json.JSONObject

object PushPayloadParser {
    fun getCollapseId(payload: JSONObject): String? {
        return parseCollapseId(payload)
    }

    fun getUri(payload: JSONObject): Uri? {
        return parseUri(payload)
    }

    fun shouldPrefetch(payload: JSONObject): Boolean {
        return parsePrefetch(payload)
    }

    private fun parseCollapseId(payload: JSONObject): String? = runCatching {
        payload.getString("collapseId")
    }.getOrNull()

    /**
     * The "u" value is itself a JSON string and is parsed again to read prefetch, so any failure
     * along the way gives false.
     */
    private fun parsePrefetch(payload: JSONObject): Boolean = runCatching {
        payload.getString("u")
            .toString()
            .let(::JSONObject)
            .getBoolean("prefetch")
    }.getOrDefault(false)

    private fun parseUri(payload: JSONObject): Uri? = runCatching {
        Uri.parse(payload.getString("url"))
    }.getOrNull()
}

/*
 * Holds the payload shared by the belnenor routes, plus a NavType map that lets the navigation
 * library carry it as a JSON argument. In a Bundle the value is stored as a raw JSON string. In a
 * route string it is stored as URI-encoded JSON, and parseValue decodes JSON back into the data
 * class.
 */
package app.belnenor.navigation

import androidx.navigation.NavType
import ae.BelneNorUrlType
import android.net.Uri
import android.os.Bundle
import kotlin.reflect.typeOf
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.Json

@Serializable
data class BelneNorNavigationData(
  val belneNorType: BelneNorUrlType,
  val origin: String? = null,
  val url: String? = null
) {
  companion object {
    private val json = Json

    /**
     * This map is keyed by the Kotlin type, and the false passed to NavType marks the argument as
     * non-nullable.
     */
    val typeMap = mapOf(
      typeOf<BelneNorNavigationData>() to object : NavType<BelneNorNavigationData>(
        false
      ) {
        override fun get(
          bundle: Bundle,
          key: String
        ): BelneNorNavigationData? {
          // A missing key returns null rather than throwing, but malformed JSON still throws from
          // decodeFromString.
          return bundle.getString(key)?.let {
            json.decodeFromString(
              serializer(),
              it
            )
          }
        }

        override fun put(
          bundle: Bundle,
          key: String,
          value: BelneNorNavigationData
        ) {
          bundle.putString(
            key,
            json.encodeToString(
              serializer(),
              value
            )
          )
        }

        override fun parseValue(value: String): BelneNorNavigationData {
          return json.decodeFromString(
            serializer(),
            value
          )
        }

        // The JSON is URI-encoded so that quotes, braces and slashes survive inside a route
        // string.
        override fun serializeAsValue(value: BelneNorNavigationData): String {
          return Uri.encode(
            json.encodeToString(
              serializer(),
              value
            )
          )
        }
      })
  }
}

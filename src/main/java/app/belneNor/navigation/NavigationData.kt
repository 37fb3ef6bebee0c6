package app.belnenor.navigation

import C3.C_2
import Mk.c_2
import ae.BelneNorUrlType
import android.net.Uri
import android.os.Bundle
import kotlin.reflect.typeOf
import kotlinx.serialization.Serializable

@Serializable
data class NavigationData(
  val belneNorType: BelneNorUrlType,
  val origin: String? = null,
  val url: String? = null
) {
  companion object {
    private val json = c_2.d

    /**
     * The whole object travels as one JSON string, keyed by its exact type.
     */
    val typeMap = mapOf(
      typeOf<NavigationData>() to object : C_2<NavigationData>(
        false
      ) {
        override fun a(
          bundle: Bundle,
          key: String
        ): NavigationData? {
          // A missing key gives null rather than an error.
          return bundle.getString(key)?.let {
            json.a()
            json.d(
              serializer(),
              it
            )
          }
        }

        override fun h(
          bundle: Bundle,
          key: String,
          value: NavigationData
        ) {
          json.a()
          bundle.putString(
            key,
            json.b(
              serializer(),
              value
            )
          )
        }

        // This parses the string as given, with no URI decoding first.
        override fun f(value: String): NavigationData {
          json.a()
          return json.d(
            serializer(),
            value
          )
        }

        // URI-encoding keeps JSON characters from breaking the route string.
        override fun i(value: NavigationData): String {
          json.a()
          return Uri.encode(
            json.b(
              serializer(),
              value
            )
          )
        }
      })
  }
}

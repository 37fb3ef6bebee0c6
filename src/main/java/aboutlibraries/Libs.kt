/*
 * Holds the parsed library and license collections built from a JSON string. The builder stores
 * the string through withJson, and build parses it into libraries and licenses, sorts the
 * libraries by case-insensitive name, and wraps both in Libs. withJson must run before build.
 */
package aboutlibraries

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import pb.License
import pb.Library
import java.util.Locale

@Serializable
@SerialName("com.mikepenz.aboutlibraries.Libs")
public data class Libs(
    public val libraries: jk.c_2<Library>,
    public val licenses: jk.e_2<License>,
) {
    public class LibsBuilder {
        private var data: String? = null

        public fun withJson(stringData: String): LibsBuilder = apply { data = stringData }

        public fun build(): Libs {
            // If withJson was never called, build throws IllegalStateException carrying this
            // guidance text.
            val libsDefJson = checkNotNull(data) {
                "Please provide the required library data via the available APIs.\n" +
                        "Depending on the platform this can be done for example via `LibsBuilder().withJson()`.\n" +
                        "For Android there exists an `LibsBuilder.withContext()`, automatically loading the `aboutlibraries.json` file from the `raw` resources folder.\n" +
                        "When using compose or other parent modules, please check their corresponding APIs."
            }

            val (librariesNew, licensesNew) = sb.g_2.f(libsDefJson)
            return Libs(
                jk.a_2.f(librariesNew.sortedWith(LibraryNameComparator())),
                jk.a_2.h(licensesNew),
            )
        }

        // Orders libraries by their lower-cased name
        private class LibraryNameComparator : Comparator<Library> {
            /**
             * Locale.ROOT makes the ordering the same on every device, so "Zlib" sorts after
             * "apache" as "zlib" versus "apache".
             */
            override fun compare(o1: Library, o2: Library): Int = compareValues(
                o1.name.lowercase(Locale.ROOT),
                o2.name.lowercase(Locale.ROOT),
            )
        }
    }
}

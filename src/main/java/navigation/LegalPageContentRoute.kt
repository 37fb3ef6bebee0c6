/*
 * Typed route whose single ContentPageType enum argument selects the legal page.
 */
package navigation

import androidx.navigation.NavType
import app.core.ui.Route
import contentpage2.ContentPage.ContentPageType
import kotlinx.serialization.Serializable
import kotlin.reflect.typeOf

@Serializable
internal data class LegalPageContentRoute (
    val contentPageType: ContentPageType
) : Route {
    companion object {
        /**
         * Pairs the enum type with NavType.EnumType so navigation can store and parse it.
         */
        val typeMap = mapOf(typeOf<ContentPageType>() to NavType.EnumType(ContentPageType::class.java))
    }
}

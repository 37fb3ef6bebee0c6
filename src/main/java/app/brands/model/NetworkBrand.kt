package app.brands.model

import kotlinx.serialization.Serializable

/** The brands list as GET /v1_1/public/brands returns it. */
@Serializable
data class NetworkBrand(val brands: List<Brand>) {
    @Serializable
    data class Brand(val id: String, val name: String, val logo: Logo)

    @Serializable
    data class Logo(val url: String, val alt: String? = null, val height: Int, val width: Int)
}

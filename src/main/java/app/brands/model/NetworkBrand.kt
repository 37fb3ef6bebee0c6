package app.brands.model

import app.brand.Brand as DomainBrand
import app.brand.Logo as DomainLogo

import kotlinx.serialization.Serializable

/** The brands list as GET /v1_1/public/brands returns it. */
@Serializable
data class NetworkBrand(val brands: List<Brand>) {
    @Serializable
    data class Brand(val id: String, val name: String, val logo: Logo)

    @Serializable
    data class Logo(val url: String, val alt: String? = null, val height: Int, val width: Int)
}

/** The app's brand with its logo, from the network brand. */
fun NetworkBrand.Brand.mapRedemption() = DomainBrand(
    id = id,
    name = name,
    logo = DomainLogo(source = logo.url, alt = logo.alt, height = logo.height, width = logo.width),
)

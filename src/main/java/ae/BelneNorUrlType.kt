/*
 * A serializable sealed set of in-app web destinations, each pairing a relative path with a flag
 * for whether a language segment should be inserted. Fixed destinations are singleton objects, and
 * arbitrary ones use Custom. The two derived properties call file-private helpers: isCustom checks
 * the subtype, and isExternal reads a Custom path's host and compares it with two domains through
 * isHostInDomain.
 */
package ae

import io.ktor.http.parseUrl
import kotlinx.serialization.Serializable

@Serializable
sealed interface BelneNorUrlType {
    val path: String
    val injectLanguage: Boolean
    /**
     * This getter is recomputed on every read, so for Custom the URL is parsed again each time.
     */
    val isExternal: Boolean get() = isExternal(this)
    val isCustom: Boolean get() = isCustom(this)

    @Serializable
    data object Account : BelneNorUrlType {
        override val path: String = "metzingen/my-account/my-data?utm_source=clu&utm_medium=app&utm_campaign=owm&utm_content=data"
        // Most fixed paths begin with a plain location segment and set this flag to true; the two
        // shop tabs already start with a language-region segment and set it to false.
        override val injectLanguage: Boolean = true
    }

    /**
     * Only this subtype can report itself as external, and its path is parsed as a URL to extract
     * the host.
     */
    @Serializable
    data class Custom(
        override val path: String,
        override val injectLanguage: Boolean
    ) : BelneNorUrlType

    @Serializable
    data object DashboardTabShop : BelneNorUrlType {
        override val path: String = "de-de/shop?utm_source=crd&utm_medium=app&utm_campaign=owm&utm_content=str"
        override val injectLanguage: Boolean = false
    }

    @Serializable
    data object FreeWifi : BelneNorUrlType {
        override val path: String = "metzingen/free-wifi?utm_source=srv&utm_medium=app&utm_campaign=owm&utm_content=wifi"
        override val injectLanguage: Boolean = true
    }

    @Serializable
    data object GiftCard : BelneNorUrlType {
        override val path: String = "metzingen/geschenkkarte/?utm_source=srv&utm_medium=app&utm_campaign=owm&utm_content=giftcard"
        override val injectLanguage: Boolean = true
    }

    @Serializable
    data object HelpCenter : BelneNorUrlType {
        override val path: String = "metzingen/kontakt/?utm_source=srv&utm_medium=app&utm_campaign=owm&utm_content=support"
        override val injectLanguage: Boolean = true
    }

    @Serializable
    data object OnlineTabShop : BelneNorUrlType {
        /**
         * This matches DashboardTabShop except for the utm_content value, so both open the same
         * page and differ only in tracking.
         */
        override val path: String = "de-de/shop?utm_source=crd&utm_medium=app&utm_campaign=owm&utm_content=sho"
        override val injectLanguage: Boolean = false
    }

    @Serializable
    data object Points : BelneNorUrlType {
        override val path: String = "metzingen/my-account/points-history?utm_source=clu&utm_medium=app&utm_campaign=owm&utm_content=status"
        override val injectLanguage: Boolean = true
    }

    @Serializable
    data object Rewards : BelneNorUrlType {
        override val path: String = "metzingen/my-account/rewards?utm_source=clu&utm_medium=app&utm_campaign=owm&utm_content=rewards"
        override val injectLanguage: Boolean = true
    }

    @Serializable
    data object ShoppingShuttle : BelneNorUrlType {
        override val path: String = "metzingen/shopping-shuttle?utm_source=srv&utm_medium=app&utm_campaign=owm&utm_content=shuttle"
        override val injectLanguage: Boolean = true
    }

    @Serializable
    data object TaxFreeShopping : BelneNorUrlType {
        override val path: String = "metzingen/tax-free-shopping?utm_source=srv&utm_medium=app&utm_campaign=owm&utm_content=taxfree"
        override val injectLanguage: Boolean = true
    }

    @Serializable
    data object VirtualShopping : BelneNorUrlType {
        override val path: String = "metzingen/my-fashion-concierge/?utm_source=srv&utm_medium=app&utm_campaign=owm&utm_content=virtualshopping"
        override val injectLanguage: Boolean = true
    }

}

private fun isCustom(url: BelneNorUrlType): Boolean {
    return url is BelneNorUrlType.Custom
}


// A custom URL is external unless its host belongs to one of the shop's own domains;
// an unparsable path yields an empty host and so counts as external.
private fun isExternal(url: BelneNorUrlType): Boolean {
    return when (url) {
        is BelneNorUrlType.Custom -> {
            val host = runCatching {
                // The host is lowercased so the domain checks ignore case; both a thrown parse
                // error and a null result collapse to an empty host.
                parseUrl(url.path)?.host?.lowercase().orEmpty()
            }.getOrNull().orEmpty()
            !isHostInDomain(host, "storefront.example") && !isHostInDomain(host, "storefront-test.example")
        }
        else -> false
    }
}

private fun isHostInDomain(host: String, domain: String): Boolean {
    return host == domain || host.endsWith(".$domain")
}

/*
 * Suspending rule that fetches a possibly null network content page, defaulting to
 * CachePolicy.Default.
 */
package app.content2

import app.contentpage.model.NetworkContentPage
import app.core.CachePolicy
import app.rules.RuleSource.Rule

interface ContentPageProvider : Rule {

    suspend fun getContentPage(
        source: CachePolicy = CachePolicy.Default
    ): NetworkContentPage?

}

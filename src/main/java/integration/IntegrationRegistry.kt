/*
 * Collects ten services resolved from Koin into the rule set that RuleSource exposes, so consumers
 * read all of them through one registry.
 */
package integration

import org.koin.core.component.KoinComponent
import org.koin.core.component.get
import app.event.EventTracker
import app.rules.RuleSource
import app.deals.DealRepository
import app.poi4.PoiDataSource
import app.filter2.FilterItemsProvider
import app.sync2.EntitySyncStore
import app.asset.AssetLoader
import app.teasers.TeasersSource
import teaserdata.TeasersRepository
import app.content2.ContentPageProvider
import account.UserRepository

/**
 * Supplies the registered rules, each resolved from Koin on first access.
 */
class IntegrationRegistry : RuleSource, KoinComponent {

    /**
     * Koin's get throws if it has no definition for a type, and lazy keeps no failed result, so
     * the next access retries the whole set. Lookups that return equal objects collapse into one
     * set element.
     */
    override val rules: Set<RuleSource.Rule> by lazy {
        setOf(
            get<UserRepository>(),
            get<EventTracker>(),
            get<DealRepository>(),
            get<PoiDataSource>(),
            get<FilterItemsProvider>(),
            get<EntitySyncStore>(),
            get<AssetLoader>(),
            get<TeasersSource>(),
            get<TeasersRepository>(),
            get<ContentPageProvider>(),
        )
    }

}

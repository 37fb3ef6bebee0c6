package app.dashboard.model

/**
 * A dashboard section; a mode lists the sections it shows, in their order.
 */
enum class DashboardSection {
    Arrival,
    Coupons,
    Attractions,
    LikedStores,
    Restaurants,
    Stores,
    EatingAndDrinkingDeals,
    ExclusiveServices,
    OpeningHours,
    Shop,
    SaleItems,
    Teasers,
    Services
}

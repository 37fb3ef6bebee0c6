/*
 * Kinds of dashboard list, used in error keys and show-all clicks.
 */
package app.dashboard.ui

enum class ListType {
	Arrival,
	Coupons,
	EatingAndDrinking,
	EntertainmentPois,
	LikedPois,
	Restaurants,
	SaleItems,
	ServicePois,
	Services,
	Stores,
	Teasers
}

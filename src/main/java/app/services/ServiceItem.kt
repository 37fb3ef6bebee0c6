/*
 * Lists the services, each tagged with its group. Entries of one group sit together in declaration
 * order.
 */
package app.services

/**
 * The services the app lists; the service list shows them grouped by group.
 */
enum class ServiceItem(val group: Group) {
    Parking(Group.Arrival),
    ChargingStation(Group.Arrival),
    ShoppingShuttle(Group.Arrival),
    WelcomeCenter(Group.ServicesOnSite),
    Wifi(Group.ServicesOnSite),
    Toilets(Group.ServicesOnSite),
    Lockers(Group.ServicesOnSite),
    Atm(Group.ServicesOnSite),
    KidsCamp(Group.ServicesOnSite),
    TaxFreeShopping(Group.ServicesOnSite),
    PrayerRoom(Group.ServicesOnSite),
    WhatsAppShopping(Group.OtherServices),
    GiftCard(Group.OtherServices),
    HelpCenter(Group.HelpAndContact);

    /**
     * entries.groupBy { it.group } gives the groups in this order, starting with Arrival, each
     * with its members in listed order.
     */
    enum class Group {
        Arrival,
        ServicesOnSite,
        OtherServices,
        HelpAndContact
    }
}

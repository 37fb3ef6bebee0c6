/*
 * Enumerates the catalog's component categories and pairs each with the display label shown for
 * it.
 */
package app.catalog.showcase

/**
 * The constants are declared in alphabetical order of their names, so the enum's ordinals and
 * entries follow that order, and inserting a constant shifts the ordinals after it. Labels are not
 * derived from the names, and their spacing varies: APP_BAR reads "App Bar", but BOTTOM_NAVIGATION
 * reads "BottomNavigation". Any lookup by label must therefore match the exact string.
 */
enum class ComponentCategory(val label: String) {
    ACCORDION("Accordion"),
    APP_BAR("App Bar"),
    BOTTOM_NAVIGATION("BottomNavigation"),
    BUTTON("Buttons"),
    BUTTON_CARDS("Button Cards"),
    CARDS("Cards"),
    CHIP("Chips"),
    CLUB_CARD("Club Cards"),
    CLUB_HEADER("Club Headers"),
    COLOR("Colors"),
    CONTEXT_MENU("Context Menu"),
    COUNTDOWN("Countdown"),
    DEAL_CARD("Deal Card"),
    DEAL_REDEEM_CARD("DealRedeemCard"),
    DIALOG("Dialog"),
    DIVIDER("Divider"),
    DROPDOWN("Dropdown"),
    FALLBACK_ITEM("Fallback Item"),
    FONT("Fonts"),
    FORMATTERS("Formatters"),
    HOLOGRAM("Hologram"),
    HTML_DEMO("Html Demo"),
    ICON("Icons"),
    ICON_TEXT_ROW("Icon Text Row"),
    IMAGE("Image"),
    LIST_ITEM("List item"),
    LOGO_CARD("Logo Card"),
    OPENING_HOURS("OpeningHours"),
    PAGE_INDICATOR("PageIndicator"),
    POI_CARD("Poi Card"),
    SEARCH_BAR("SearchBar"),
    SNACKBAR("Snackbar"),
    SPACING("Spacing"),
    STATUS_SCREEN("Status Screen"),
    STICKY_BUTTON("Sticky Button"),
    STICKY_BUTTON_SCROLLABLE("Sticky Button Scrollable"),
    SWITCH("Switches"),
    TABS("Tabs"),
    TAGS("Tags"),
    TEASER("Teaser"),
    TEASER_CARD("Teaser Card"),
    TEXT_FIELD("Textfield"),
    VOUCHER_CODE("VoucherCode")
}

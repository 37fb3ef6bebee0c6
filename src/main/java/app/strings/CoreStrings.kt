/*
 * Holds one StringKey for each piece of core user-facing text. Each key is built from a fixed
 * literal that starts with core_ and, in most cases, continues with the property name in snake
 * case. All keys are created together, in declaration order, the first time anything in the object
 * is touched, and the object keeps them from then on. Outside code can reach keys only through
 * instance and the three accessors invalidEmail(), invalidAge() and invalidDate(). The order of
 * each accessor and its field matters only if something called while the object is still
 * initializing reads that accessor.
 */
package app.strings

/**
 * As a Kotlin object, CoreStrings has a single instance, created on first access to any of its
 * members. That first access runs every property initializer below from top to bottom. If a
 * StringKey constructor throws during that pass, the object fails to initialize and cannot be
 * used.
 */
object CoreStrings {

    /**
     * Returns the object itself on every read, so code written for an instance-style API gets the
     * same singleton; nothing is created or copied here.
     */
    val instance: CoreStrings get() = this

    /**
     * The key is the literal argument, not the property name. For example, mapSearchPlaceholder
     * gets core_map_search_placeholder: core_ is prefixed and the name is split at each capital
     * letter. Renaming the property alone leaves the key text unchanged, and changing the literal
     * changes the key even if the name stays the same.
     */
    private val mapSearchPlaceholder = StringKey("core_map_search_placeholder")

    /**
     * The short common-action keys that follow use the same pattern with short names: cancel maps
     * to core_cancel, and showAll splits into core_show_all.
     */
    private val cancel = StringKey("core_cancel")
    private val done = StringKey("core_done")
    private val undo = StringKey("core_undo")
    private val select = StringKey("core_select")
    private val showAll = StringKey("core_show_all")
    private val showMore = StringKey("core_show_more")
    private val showLess = StringKey("core_show_less")
    private val applyFilters = StringKey("core_apply_filters")
    private val clearFilters = StringKey("core_clear_filters")
    /**
     * "velrolio" stays one word in both the property name and the key. The snake-case rule
     * splits only at camel-case humps, so this key is not "outlet_city".
     */
    private val velrolioServiceEmail = StringKey("core_velrolio_service_email")
    private val emptyString = StringKey("core_empty_string")
    /**
     * The deals filter keys share the core_deals_filter_ prefix, and longer tails split at each
     * hump, so dealsFilterLikedPoisOnly becomes core_deals_filter_liked_pois_only and
     * dealsFilterOnSite becomes core_deals_filter_on_site.
     */
    private val dealsFilterAll = StringKey("core_deals_filter_all")
    private val dealsFilterRestaurants = StringKey("core_deals_filter_restaurants")
    private val dealsFilterStores = StringKey("core_deals_filter_stores")
    private val dealsFilterOnSite = StringKey("core_deals_filter_on_site")
    private val dealsFilterTags = StringKey("core_deals_filter_tags")
    private val dealsFilterToday = StringKey("core_deals_filter_today")
    private val dealsFilterChooseDate = StringKey("core_deals_filter_choose_date")
    private val dealsFilterFavorites = StringKey("core_deals_filter_favorites")
    private val dealsFilterLikedPoisOnly = StringKey("core_deals_filter_liked_pois_only")
    private val dealsFilterOnlineShop = StringKey("core_deals_filter_online_shop")
    private val dealsFilterMemorisedOnly = StringKey("core_deals_filter_memorised_only")
    /**
     * Here the property name and the key text differ: dealsFilterBrivaRo is built from
     * core_deals_filter_shopping_pass, so a search for the name will not find the key. The same
     * split appears in headlineBrivaRoDeals, searchBrivaRoDealsTitle and the three
     * buttonCardBrivaRo keys.
     */
    private val dealsFilterBrivaRo = StringKey("core_deals_filter_shopping_pass")
    private val dealsFilterStoresAndRestaurants = StringKey("core_deals_filter_stores_and_restaurants")
    private val dealsFilterType = StringKey("core_deals_filter_type")
    private val dealsFilterValidity = StringKey("core_deals_filter_validity")
    private val dealsFilterValidityDate = StringKey("core_deals_filter_validity_date")
    private val dealsFilterCoupon = StringKey("core_deals_filter_coupon")
    private val dealsFilterRedeemable = StringKey("core_deals_filter_redeemable")
    private val dealsFilterSaleItem = StringKey("core_deals_filter_sale_item")
    /**
     * Most point-of-interest type labels end in _name. poisTypeShoppingStop, poisTypeLikedStores
     * and the two velrolio keys do not, and their key text has no _name suffix either, so a new
     * type key should copy whichever form its neighbours use.
     */
    private val poisTypeStoreName = StringKey("core_pois_type_store_name")
    private val poisTypeAtmName = StringKey("core_pois_type_atm_name")
    private val poisTypeLockersName = StringKey("core_pois_type_lockers_name")
    private val poisTypeToiletName = StringKey("core_pois_type_toilet_name")
    private val poisTypeServicePointName = StringKey("core_pois_type_service_point_name")
    private val poisTypeTaxFreeName = StringKey("core_pois_type_tax_free_name")
    private val poisTypeParkingName = StringKey("core_pois_type_parking_name")
    private val poisTypeHotelName = StringKey("core_pois_type_hotel_name")
    private val poisTypeAttractionName = StringKey("core_pois_type_attraction_name")
    private val poisTypeRestaurantsName = StringKey("core_pois_type_restaurants_name")
    private val poisTypeChargingStationName = StringKey("core_pois_type_charging_station_name")
    private val poisTypeLoungeName = StringKey("core_pois_type_lounge_name")
    private val poisTypeMuseumName = StringKey("core_pois_type_museum_name")
    private val poisTypePrayerRoomName = StringKey("core_pois_type_prayer_room_name")
    private val poisTypePlaygroundName = StringKey("core_pois_type_playground_name")
    private val poisTypeKidsCampName = StringKey("core_pois_type_kids_camp_name")
    private val poisTypeAllName = StringKey("core_pois_type_all_name")
    private val poisTypeShoppingStop = StringKey("core_pois_type_shopping_stop")
    private val poisTypeSanitizerName = StringKey("core_pois_type_sanitizer_name")
    /**
     * Same one-word "velrolio" as velrolioServiceEmail, and the key string repeats it exactly.
     */
    private val poisTypeVelrolioTransportation =
        StringKey("core_pois_type_velrolio_transportation")
    /**
     * This key keeps the same one-word velrolio and gives
     * core_pois_type_velrolio_mask_distribution. The initializer is only wrapped onto a second
     * line, which has no effect on the key.
     */
    private val poisTypeVelrolioMaskDistribution =
        StringKey("core_pois_type_velrolio_mask_distribution")
    private val poisTypeLikedStores = StringKey("core_pois_type_liked_stores")
    private val noMailClientInfo = StringKey("core_no_mail_client_info")
    private val noAppFoundInfo = StringKey("core_no_app_found_info")
    /**
     * The sign-in screen keys share the core_sign_in_screen_ prefix, with signIn split into
     * sign_in, and end in the element they label: headline, email label, cancel button or submit
     * button.
     */
    private val signInScreenHeadline = StringKey("core_sign_in_screen_headline")
    private val signInScreenEmailLabel = StringKey("core_sign_in_screen_email_label")
    private val signInScreenCancelButton = StringKey("core_sign_in_screen_cancel_button")
    private val signInScreenSubmitButton = StringKey("core_sign_in_screen_submit_button")
    /**
     * Public accessor for the private invalidEmail key, declared above the field it returns.
     * Kotlin allows this because the body reads the field only when the function is called. If an
     * initializer in this object called it before invalidEmail below is assigned, the JVM field
     * would still be unset and the call would return null despite the non-null type.
     */
    fun invalidEmail() = invalidEmail
    private val invalidEmail = StringKey("core_invalid_email")
    /**
     * Same pattern as invalidEmail(). Only these three accessors expose keys outside the object;
     * every other key here is private.
     */
    fun invalidAge() = invalidAge
    private val invalidAge = StringKey("core_invalid_age")
    /**
     * The same ordering rule as invalidEmail() applies: no initializer in this object may call
     * this before invalidDate is set.
     */
    fun invalidDate() = invalidDate
    /**
     * From this assignment on, invalidDate() returns this key instead of an unset field.
     */
    private val invalidDate = StringKey("core_invalid_date")
    /**
     * invalidTime and invalidAmount have no accessor, so, unlike the three keys above, only code
     * inside CoreStrings can read them.
     */
    private val invalidTime = StringKey("core_invalid_time")
    private val invalidAmount = StringKey("core_invalid_amount")

    /**
     * One key for each weekday, Monday through Sunday, seven in all. Each key is core_ followed by
     * the plain day name.
     */
    private val monday = StringKey("core_monday")
    private val tuesday = StringKey("core_tuesday")
    private val wednesday = StringKey("core_wednesday")
    private val thursday = StringKey("core_thursday")
    private val friday = StringKey("core_friday")
    private val saturday = StringKey("core_saturday")
    private val sunday = StringKey("core_sunday")

    /**
     * Validity keys start from an anchor (valid_from, valid_on, valid_until, valid_just_today or
     * valid_only_today) and may add an until or from_until range part and then a time suffix. For
     * example, validityValidFromUntilIncludingStartTime gives
     * core_validity_valid_from_until_including_start_time. Each combination is a separate key, so
     * a new combination needs its own entry.
     */
    private val validityValidFrom = StringKey("core_validity_valid_from")
    private val validityValidFromIncludingTime =
        StringKey("core_validity_valid_from_including_time")
    private val validityValidFromTimeOnly =
        StringKey("core_validity_valid_from_time_only")
    private val validityValidFromUntil =
        StringKey("core_validity_valid_from_until")
    private val validityValidFromUntilIncludingStartTime =
        StringKey("core_validity_valid_from_until_including_start_time")
    private val validityValidFromUntilIncludingEndTime =
        StringKey("core_validity_valid_from_until_including_end_time")
    private val validityValidFromUntilIncludingTime =
        StringKey("core_validity_valid_from_until_including_time")
    /**
     * valid_on combines with from, until or from_until, giving four keys in all, counting the
     * plain validityValidOn.
     */
    private val validityValidOn = StringKey("core_validity_valid_on")
    private val validityValidOnFrom = StringKey("core_validity_valid_on_from")
    private val validityValidOnUntil = StringKey("core_validity_valid_on_until")
    private val validityValidOnFromUntil =
        StringKey("core_validity_valid_on_from_until")
    /**
     * Just-today and only-today are two separate keys, core_validity_valid_just_today and
     * core_validity_valid_only_today, and are not merged.
     */
    private val validityValidJustToday = StringKey("core_validity_valid_just_today")
    private val validityValidOnlyToday = StringKey("core_validity_valid_only_today")
    private val validityValidUntil = StringKey("core_validity_valid_until")
    private val validityValidUntilIncludingTime =
        StringKey("core_validity_valid_until_including_time")
    private val validityValidUntilTimeOnly =
        StringKey("core_validity_valid_until_time_only")

    /**
     * Live opening-hours keys, one for each state: open, closed, opens at, opens tomorrow at,
     * opens on a named day at, closes at, open 24 hours, and a special-day label.
     */
    private val liveOpeningHoursOpen = StringKey("core_live_opening_hours_open")
    private val liveOpeningHoursClosed = StringKey("core_live_opening_hours_closed")
    private val liveOpeningHoursOpensAt = StringKey("core_live_opening_hours_opens_at")
    private val liveOpeningHoursOpensTomorrowAt =
        StringKey("core_live_opening_hours_opens_tomorrow_at")
    private val liveOpeningHoursOpensDayAt =
        StringKey("core_live_opening_hours_opens_day_at")
    private val liveOpeningHoursClosesAt =
        StringKey("core_live_opening_hours_closes_at")
    /**
     * Digits become their own segment: Open24Hours turns into open_24_hours, with an underscore on
     * each side of 24.
     */
    private val liveOpeningHoursOpen24Hours =
        StringKey("core_live_opening_hours_open_24_hours")
    private val liveOpeningHoursSpecialDayLabel =
        StringKey("core_live_opening_hours_special_day_label")

    /**
     * The generic dialog keys cover the OK and Retry buttons and the message for a failed data
     * load.
     */
    private val dialogOk = StringKey("core_dialog_ok")
    private val dialogRetry = StringKey("core_dialog_retry")
    private val dialogLoadDataFailed = StringKey("core_dialog_load_data_failed")

    /**
     * The filter error headline and text are a pair, separate from the fallback item error keys
     * further down.
     */
    private val filterErrorHeadline = StringKey("core_filter_error_headline")
    private val filterErrorText = StringKey("core_filter_error_text")

    /**
     * User-level keys cover the level name, current points, points to the next level, required or
     * not-required points, the max-level states and the validity of points. userLevelMaxReached,
     * userLevelMaxPointsReached and userLevelMaxPointsInProgress are three distinct keys, one per
     * state.
     */
    private val userLevelName = StringKey("core_user_level_name")
    private val userLevelPoints = StringKey("core_user_level_points")
    private val userLevelPointsNextLevel = StringKey("core_user_level_points_next_level")
    private val userLevelNoPointsRequired =
        StringKey("core_user_level_no_points_required")
    private val userLevelPointsRequired =
        StringKey("core_user_level_points_required")
    private val userLevelMaxReached = StringKey("core_user_level_max_reached")
    private val userLevelMaxPointsReached =
        StringKey("core_user_level_max_points_reached")
    private val userLevelMaxPointsInProgress =
        StringKey("core_user_level_max_points_in_progress")
    private val userLevelPointsValidUntil =
        StringKey("core_user_level_points_valid_until")
    /**
     * Three greeting keys (hello, morning, evening) and two salutation keys (mr, mrs), each with a
     * one-word tail after its group prefix.
     */
    private val userGreetingHello = StringKey("core_user_greeting_hello")
    private val userGreetingMorning = StringKey("core_user_greeting_morning")
    private val userGreetingEvening = StringKey("core_user_greeting_evening")
    private val userSalutationMr = StringKey("core_user_salutation_mr")
    private val userSalutationMrs = StringKey("core_user_salutation_mrs")

    /**
     * The content-description key for the back navigation element, wrapped only because of its
     * length.
     */
    private val contentDescriptionNavigateBack =
        StringKey("core_content_description_navigate_back")

    /**
     * The voucher copy action and the copied confirmation are separate keys:
     * core_voucher_code_copy and core_code_copied.
     */
    private val voucherCodeCopy = StringKey("core_voucher_code_copy")
    private val codeCopied = StringKey("core_code_copied")
    private val comingSoon = StringKey("core_coming_soon")
    /**
     * Three redeem-channel keys: all, online and onsite. Here Onsite has a lowercase s, so its key
     * has onsite as one word, while dealsFilterOnSite above gives on_site.
     * headlineRestaurantsOnsite and headlineOnSiteDeals below follow the same split.
     */
    private val dealCardRedeemChannelAll = StringKey("core_deal_card_redeem_channel_all")
    private val dealCardRedeemChannelOnline = StringKey("core_deal_card_redeem_channel_online")
    private val dealCardRedeemChannelOnsite = StringKey("core_deal_card_redeem_channel_onsite")

    /**
     * Section headline keys. Each tail is the section name in snake case, except
     * headlineBrivaRoDeals, whose key uses shopping_pass.
     */
    private val headlineEvents = StringKey("core_headline_events")
    private val headlineRestaurantsOnsite = StringKey("core_headline_restaurants_onsite")
    private val headlineStoresOnsite = StringKey("core_headline_stores_onsite")
    private val headlineParkingOnsite = StringKey("core_headline_parking_onsite")
    private val headlineServices = StringKey("core_headline_services")
    private val headlineServicesExclusive = StringKey("core_headline_services_exclusive")
    private val headlineArrival = StringKey("core_headline_arrival")
    private val headlineRestaurantDeals = StringKey("core_headline_restaurant_deals")
    private val headlineStoreDeals = StringKey("core_headline_store_deals")
    private val headlineOnSiteDeals = StringKey("core_headline_on_site_deals")
    private val headlineCouponDeals = StringKey("core_headline_coupon_deals")
    private val headlineEntertainment = StringKey("core_headline_entertainment")
    private val headlineMemorisedDeals = StringKey("core_headline_memorised_deals")
    private val headlineStoresLiked = StringKey("core_headline_stores_liked")
    private val headlineOnlineShopDeal = StringKey("core_headline_online_shop_deal")
    private val headlineBrivaRoDeals = StringKey("core_headline_shopping_pass_deals")

    /**
     * Fallback item keys are grouped by section: generic, deal, no results, arrival, pois, stores
     * liked, contentpage and teasers. Each group has a headline and a body, some groups also have
     * a button text, and some have both an error and a no-content variant. The order inside a
     * group varies and does not affect any key.
     */
    private val fallbackItemGenericErrorBody = StringKey("core_fallback_item_generic_error_body")
    private val fallbackItemGenericErrorHeadline = StringKey("core_fallback_item_generic_error_headline")

    private val fallbackItemDealErrorButtonText = StringKey("core_fallback_item_deal_error_button_text")
    private val fallbackItemDealErrorBody = StringKey("core_fallback_item_deal_error_body")
    private val fallbackItemDealErrorHeadline = StringKey("core_fallback_item_deal_error_headline")

    /**
     * The deal no-content pair is separate from the deal error trio above it and has no button
     * text key.
     */
    private val fallbackItemDealNoContentHeadline = StringKey("core_fallback_item_deal_no_content_headline")
    private val fallbackItemDealNoContentBody = StringKey("core_fallback_item_deal_no_content_body")

    private val fallbackItemNoResultsHeadline = StringKey("core_fallback_item_no_results_headline")
    private val fallbackItemNoResultsBody = StringKey("core_fallback_item_no_results_body")

    private val fallbackItemArrivalErrorButtonText = StringKey("core_fallback_item_arrival_error_button_text")
    private val fallbackItemArrivalErrorBody = StringKey("core_fallback_item_arrival_error_body")
    private val fallbackItemArrivalErrorHeadline = StringKey("core_fallback_item_arrival_error_headline")

    private val fallbackItemPoisErrorButtonText = StringKey("core_fallback_item_pois_error_button_text")
    private val fallbackItemPoisErrorHeadline = StringKey("core_fallback_item_pois_error_headline")
    private val fallbackItemPoisErrorBody = StringKey("core_fallback_item_pois_error_body")
    private val fallbackItemPoisNoContentHeadline = StringKey("core_fallback_item_pois_no_content_headline")
    private val fallbackItemPoisNoContentBody = StringKey("core_fallback_item_pois_no_content_body")

    /**
     * The stores-liked group has a button text only for its no-content case; its error case has
     * just a headline and a body.
     */
    private val fallbackItemStoresLikedNoContentHeadline =
        StringKey("core_fallback_item_stores_liked_no_content_headline")
    private val fallbackItemStoresLikedNoContentBody =
        StringKey("core_fallback_item_stores_liked_no_content_body")
    private val fallbackItemStoresLikedNoContentButtonText =
        StringKey("core_fallback_item_stores_liked_no_content_button_text")
    private val fallbackItemStoresLikedErrorHeadline =
        StringKey("core_fallback_item_stores_liked_error_headline")
    private val fallbackItemStoresLikedErrorBody =
        StringKey("core_fallback_item_stores_liked_error_body")

    /**
     * Contentpage has a lowercase p in the property name, so the key keeps it as one word:
     * core_fallback_item_contentpage_error_headline.
     */
    private val fallbackItemContentpageErrorHeadline = StringKey("core_fallback_item_contentpage_error_headline")
    private val fallbackItemContentpageErrorBody = StringKey("core_fallback_item_contentpage_error_body")

    private val fallbackItemTeasersErrorButtonText = StringKey("core_fallback_item_teasers_error_button_text")
    private val fallbackItemTeasersErrorHeadline = StringKey("core_fallback_item_teasers_error_headline")
    private val fallbackItemTeasersErrorBody = StringKey("core_fallback_item_teasers_error_body")
    private val fallbackItemTeasersNoContentHeadline =
        StringKey("core_fallback_item_teasers_no_content_headline")
    private val fallbackItemTeasersNoContentBody = StringKey("core_fallback_item_teasers_no_content_body")

    /**
     * The user-level error keys use the same headline, body and button-text trio as the fallback
     * groups but keep the core_user_level_ prefix, not core_fallback_item_.
     */
    private val userLevelErrorButtonText = StringKey("core_user_level_error_button_text")
    private val userLevelErrorHeadline = StringKey("core_user_level_error_headline")
    private val userLevelErrorBody = StringKey("core_user_level_error_body")

    /**
     * A single key named for sample HTML content. Its value comes from wherever the key is
     * resolved, not from this object.
     */
    private val sampleHtmlContent = StringKey("core_sample_html_content")

    private val poiDistance = StringKey("core_poi_distance")

    /**
     * The like action, the liked state and the title and message of the like-failed alert are four
     * separate keys.
     */
    private val poiLike = StringKey("core_poi_like")
    private val poiLiked = StringKey("core_poi_liked")
    private val poiLikeFailedAlertMessage = StringKey("core_poi_like_failed_alert_message")
    private val poiLikeFailedAlertTitle = StringKey("core_poi_like_failed_alert_title")
    /**
     * The route dialog has title, body, cancel and continue keys, all under
     * core_poi_route_dialog_.
     */
    private val poiRouteDialogBody = StringKey("core_poi_route_dialog_body")
    private val poiRouteDialogTitle = StringKey("core_poi_route_dialog_title")
    private val poiRouteDialogCancel = StringKey("core_poi_route_dialog_cancel")
    private val poiRouteDialogContinue = StringKey("core_poi_route_dialog_continue")
    /**
     * This is a pois filter key, separate from dealsFilterLikedPoisOnly even though both tails
     * read liked_pois_only.
     */
    private val poisFilterLikedPoisOnly = StringKey("core_pois_filter_liked_pois_only")

    private val feedbackEmailSubject = StringKey("core_feedback_email_subject")

    /**
     * The notifications permission screen has title, body, primary button and secondary button
     * keys.
     */
    private val notificationsPermissionScreenTitle = StringKey("core_notifications_permission_screen_title")
    private val notificationsPermissionScreenBody = StringKey("core_notifications_permission_screen_body")
    private val notificationsPermissionScreenPrimaryButton = StringKey("core_notifications_permission_screen_primary_button")
    private val notificationsPermissionScreenSecondaryButton = StringKey("core_notifications_permission_screen_secondary_button")

    /**
     * One accessibility label key for each button. Every key in this run ends in _button; for
     * example, accessibilityMemoriseNotButton becomes core_accessibility_memorise_not_button.
     */
    private val accessibilityMapPerspectiveButton = StringKey("core_accessibility_map_perspective_button")
    private val accessibilityMapCompassButton = StringKey("core_accessibility_map_compass_button")
    private val accessibilityMapGpsButton = StringKey("core_accessibility_map_gps_button")
    private val accessibilityMapFollowNavigationButton = StringKey("core_accessibility_map_follow_navigation_button")
    private val accessibilityClearInputButton = StringKey("core_accessibility_clear_input_button")
    private val accessibilityMoreButton = StringKey("core_accessibility_more_button")
    private val accessibilityExpandButton = StringKey("core_accessibility_expand_button")
    private val accessibilityCollapseButton = StringKey("core_accessibility_collapse_button")
    private val accessibilityShowAllButton = StringKey("core_accessibility_show_all_button")
    private val accessibilitySearchButton = StringKey("core_accessibility_search_button")
    private val accessibilityFilterButton = StringKey("core_accessibility_filter_button")
    private val accessibilityNavigationBackButton = StringKey("core_accessibility_navigation_back_button")
    private val accessibilityNavigationCloseButton = StringKey("core_accessibility_navigation_close_button")
    private val accessibilityShowOnMapButton = StringKey("core_accessibility_show_on_map_button")
    private val accessibilityShowDealsButton = StringKey("core_accessibility_show_deals_button")
    private val accessibilityMemoriseButton = StringKey("core_accessibility_memorise_button")
    private val accessibilityMemoriseNotButton = StringKey("core_accessibility_memorise_not_button")
    private val accessibilityFollowButton = StringKey("core_accessibility_follow_button")
    private val accessibilityUnfollowButton = StringKey("core_accessibility_unfollow_button")
    private val accessibilityInformationButton = StringKey("core_accessibility_information_button")
    private val accessibilityEditStoreButton = StringKey("core_accessibility_edit_store_button")
    private val accessibilityEditDateButton = StringKey("core_accessibility_edit_date_button")
    private val accessibilityEditTimeButton = StringKey("core_accessibility_edit_time_button")
    private val accessibilityEditAmountButton = StringKey("core_accessibility_edit_amount_button")
    private val accessibilityInboxButton = StringKey("core_accessibility_inbox_button")

    /**
     * POI card keys: two capacity levels, high and low, plus map, parking-route, single-deal and
     * multiple-deals button labels.
     */
    private val poiCardCapacityHigh = StringKey("core_poi_card_capacity_high")
    private val poiCardCapacityLow = StringKey("core_poi_card_capacity_low")
    private val poiCardMapButton = StringKey("core_poi_card_map_button")
    private val poiCardMultipleDealsButton = StringKey("core_poi_card_multiple_deals_button")
    private val poiCardParkingRouteButton = StringKey("core_poi_card_parking_route_button")
    private val poiCardSingleDealButton = StringKey("core_poi_card_single_deal_button")

    private val poisFilterTypeHeadline = StringKey("core_pois_filter_type_headline")

    private val moreOptions = StringKey("core_more_options")

    /**
     * The doubled word in poisFilterFilterItemsHeadline appears in the key too, as
     * core_pois_filter_filter_items_headline.
     */
    private val poisFilterFilterItemsHeadline = StringKey("core_pois_filter_filter_items_headline")
    private val poisFilterFavorites = StringKey("core_pois_filter_favorites")
    private val poisFilterItemSelectionScreenDoneButton = StringKey("core_pois_filter_item_selection_screen_done_button")
    /**
     * The apply-filter button has two keys, one for no results and one that includes an amount, so
     * each case has its own text.
     */
    private val poisFilterApplyFilterButtonNoResults = StringKey("core_pois_filter_apply_filter_button_no_results")
    private val poisFilterApplyFilterButtonIncludingAmount = StringKey("core_pois_filter_apply_filter_button_including_amount")

    /**
     * The cancel button key for the item selection screen; the done button key for the same screen
     * sits above with the other pois filter keys.
     */
    private val poisFilterItemSelectionScreenCancelButton =
        StringKey("core_pois_filter_item_selection_screen_cancel_button")

    /**
     * Four service group keys: arrival, services on site, help and contact, and other services.
     */
    private val servicesGroupArrival = StringKey("core_services_group_arrival")
    private val servicesGroupServicesOnSite = StringKey("core_services_group_services_on_site")
    private val servicesGroupHelpAndContact = StringKey("core_services_group_help_and_contact")
    private val servicesGroupOtherServices = StringKey("core_services_group_other_services")

    private val servicesItemBenefitCard = StringKey("core_services_item_benefit_card")
    private val servicesItemWifi = StringKey("core_services_item_wifi")
    private val servicesItemTaxFreeShopping = StringKey("core_services_item_tax_free_shopping")
    private val servicesItemLockers = StringKey("core_services_item_lockers")
    private val servicesItemToilets = StringKey("core_services_item_toilets")
    private val servicesItemChargingStation = StringKey("core_services_item_charging_station")
    private val servicesItemPrayerRoom = StringKey("core_services_item_prayer_room")
    private val servicesItemWelcomeCenter = StringKey("core_services_item_welcome_center")
    private val servicesItemKidsCamp = StringKey("core_services_item_kids_camp")
    private val servicesItemHelpCenter = StringKey("core_services_item_help_center")
    /**
     * WhatsApp splits at both capitals, so servicesItemWhatsAppShopping gives
     * core_services_item_whats_app_shopping.
     */
    private val servicesItemWhatsAppShopping = StringKey("core_services_item_whats_app_shopping")
    private val servicesItemShoppingShuttle = StringKey("core_services_item_shopping_shuttle")
    private val servicesItemAtm = StringKey("core_services_item_atm")
    private val servicesItemParking = StringKey("core_services_item_parking")
    private val servicesItemOpeningHours = StringKey("core_services_item_opening_hours")

    /**
     * A benefits title followed by five title and subtitle pairs: club offers, invites, online
     * shop, rewards and status advantage.
     */
    private val benefitsTitle = StringKey("core_benefits_title")
    private val benefitsClubOffersTitle = StringKey("core_benefits_club_offers_title")
    private val benefitsClubOffersSubtitle = StringKey("core_benefits_club_offers_subtitle")
    private val benefitsInvitesTitle = StringKey("core_benefits_invites_title")
    private val benefitsInvitesSubtitle = StringKey("core_benefits_invites_subtitle")
    private val benefitsOnlineShopTitle = StringKey("core_benefits_online_shop_title")
    private val benefitsOnlineShopSubtitle = StringKey("core_benefits_online_shop_subtitle")
    private val benefitsRewardsTitle = StringKey("core_benefits_rewards_title")
    private val benefitsRewardsSubtitle = StringKey("core_benefits_rewards_subtitle")
    private val benefitsStatusAdvantageTitle = StringKey("core_benefits_status_advantage_title")
    private val benefitsStatusAdvantageSubtitle = StringKey("core_benefits_status_advantage_subtitle")

    /**
     * There are five button cards (QuariDex, Peltenor, Shop, BrivaRo and Wifi), each with a title,
     * subtitle and action key, fifteen in all. The three buttonCardQuariDex keys take
     * core_button_card_benefit_code_ text, not their property name.
     */
    private val buttonCardQuariDexTitle = StringKey("core_button_card_benefit_code_title")
    private val buttonCardQuariDexSubtitle = StringKey("core_button_card_benefit_code_subtitle")
    private val buttonCardQuariDexAction = StringKey("core_button_card_benefit_code_action")
    /**
     * Unlike the QuariDex card, the Peltenor card keys follow their property names directly.
     */
    private val buttonCardPeltenorTitle = StringKey("core_button_card_peltenor_title")
    private val buttonCardPeltenorSubtitle = StringKey("core_button_card_peltenor_subtitle")
    private val buttonCardPeltenorAction = StringKey("core_button_card_peltenor_action")
    private val buttonCardShopTitle = StringKey("core_button_card_shop_title")
    private val buttonCardShopSubtitle = StringKey("core_button_card_shop_subtitle")
    private val buttonCardShopAction = StringKey("core_button_card_shop_action")
    private val buttonCardBrivaRoTitle = StringKey("core_button_card_shopping_pass_title")
    private val buttonCardBrivaRoSubtitle = StringKey("core_button_card_shopping_pass_subtitle")
    private val buttonCardBrivaRoAction = StringKey("core_button_card_shopping_pass_action")
    private val buttonCardWifiTitle = StringKey("core_button_card_wifi_title")
    private val buttonCardWifiSubtitle = StringKey("core_button_card_wifi_subtitle")
    private val buttonCardWifiAction = StringKey("core_button_card_wifi_action")

    /**
     * The feedback dialog has a title and a positive and a negative answer key.
     */
    private val feedbackDialogTitle = StringKey("core_feedback_dialog_title")
    private val feedbackDialogPositive = StringKey("core_feedback_dialog_positive")
    private val feedbackDialogNegative = StringKey("core_feedback_dialog_negative")

    /**
     * The error dialog has a title and a short message key.
     */
    private val errorDialogTitle = StringKey("core_error_dialog_title")
    private val errorDialogMessageShort = StringKey("core_error_dialog_message_short")

    private val webViewNoBrowserAvailableMessage = StringKey("core_web_view_no_browser_available_message")

    /**
     * Six utilization keys, a high and a low for each of store, parking and misc.
     */
    private val utilizationStoreHigh = StringKey("core_utilization_store_high")
    private val utilizationStoreLow = StringKey("core_utilization_store_low")
    private val utilizationParkingHigh = StringKey("core_utilization_parking_high")
    private val utilizationParkingLow = StringKey("core_utilization_parking_low")
    private val utilizationMiscHigh = StringKey("core_utilization_misc_high")
    private val utilizationMiscLow = StringKey("core_utilization_misc_low")

    /**
     * The app-update error has title, body and button keys.
     */
    private val errorAppUpdateTitle = StringKey("core_error_app_update_title")
    private val errorAppUpdateBody = StringKey("core_error_app_update_body")
    private val errorAppUpdateButton = StringKey("core_error_app_update_button")

    /**
     * The failed anonymous-user fetch has a title and a text key.
     */
    private val fetchAnonymousUserErrorTitle = StringKey("core_fetch_anonymous_user_error_title")
    private val fetchAnonymousUserErrorText = StringKey("core_fetch_anonymous_user_error_text")

    /**
     * Search title keys each end in _title. searchBrivaRoDealsTitle again uses shopping_pass in
     * its key text.
     */
    private val searchGlobalSearchTitle = StringKey("core_search_global_search_title")
    private val searchDefaultTitle = StringKey("core_search_default_title")
    private val searchCouponsTitle = StringKey("core_search_coupons_title")
    private val searchEntertainmentTitle = StringKey("core_search_entertainment_title")
    private val searchDealsTitle = StringKey("core_search_deals_title")
    private val searchPoiDealsTitle = StringKey("core_search_poi_deals_title")
    private val searchServicesTitle = StringKey("core_search_services_title")
    private val searchSaleItemsTitle = StringKey("core_search_sale_items_title")
    private val searchOnlineDealsTitle = StringKey("core_search_online_deals_title")
    private val searchFavouriteStoresTitle = StringKey("core_search_favourite_stores_title")
    private val searchRelatedDealsTitle = StringKey("core_search_related_deals_title")
    private val searchBrivaRoDealsTitle = StringKey("core_search_shopping_pass_deals_title")

    /**
     * Seven search placeholder keys, each core_search_placeholder_ plus one context word. They are
     * separate from mapSearchPlaceholder at the top, whose key puts placeholder last:
     * core_map_search_placeholder.
     */
    private val searchPlaceholderPois = StringKey("core_search_placeholder_pois")
    private val searchPlaceholderDeals = StringKey("core_search_placeholder_deals")
    private val searchPlaceholderRestaurants = StringKey("core_search_placeholder_restaurants")
    private val searchPlaceholderGlobal = StringKey("core_search_placeholder_global")
    private val searchPlaceholderServices = StringKey("core_search_placeholder_services")
    private val searchPlaceholderStores = StringKey("core_search_placeholder_stores")
    private val searchPlaceholderEntertainment = StringKey("core_search_placeholder_entertainment")
}

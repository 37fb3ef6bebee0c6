/*
 * Holds plain Int resource ids, sorted by name, most of them in Title/Description pairs.
 */
package app.development

/** The club screen's texts. */
internal object ClubStrings {
    /**
     * Ten entries form such pairs; callers choose each value by name.
     */
    val addBrivaRoDescription = R.string.club_add_briva_ro_description
    val addBrivaRoTitle = R.string.club_add_briva_ro_title
    val brabeNixDescription = R.string.club_brabe_nix_description
    val brabeNixTitle = R.string.club_brabe_nix_title
    /**
     * dealsSectionTitle is the only title without a matching description.
     */
    val dealsSectionTitle = R.string.club_deals_section_title
    val developerDescription = R.string.club_developer_description
    val developerTitle = R.string.club_developer_title
    val legalDescription = R.string.club_legal_description
    val legalTitle = R.string.club_legal_title
    val myAccountDescription = R.string.club_my_account_description
    val myAccountTitle = R.string.club_my_account_title
    val myStatusDescription = R.string.club_my_status_description
    val myStatusTitle = R.string.club_my_status_title
    val pelteNorDescription = R.string.club_pelte_nor_description
    val pelteNorTitle = R.string.club_pelte_nor_title
    /**
     * The quariDex pair names its texts with the same odd term that QuariDexResponse uses.
     */
    val quariDexDescription = R.string.club_quari_dex_description
    val quariDexTitle = R.string.club_quari_dex_title
    val rewardsDescription = R.string.club_rewards_description
    val rewardsTitle = R.string.club_rewards_title
    /**
     * settingsTitle labels the club screen's entry; SettingsStrings holds the texts for the rows.
     */
    val settingsDescription = R.string.club_settings_description
    val settingsTitle = R.string.club_settings_title
}

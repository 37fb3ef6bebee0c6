/*
 * Five resource ids: three row titles, with notes only for the push and location rows.
 */
package app.development

/** The settings rows' texts. */
internal object SettingsStrings {
    val analyticsTitle = R.string.settings_analytics_title
    val pushTitle = R.string.settings_push_title
    val pushNote = R.string.settings_push_note
    val locationTitle = R.string.settings_location_title
    val locationNote = R.string.settings_location_note
}

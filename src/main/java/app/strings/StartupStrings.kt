/*
 * Supplies fixed German texts for app startup, loading progress, retry, connectivity errors and a
 * privacy update notice; callers read them through StartupTextsSource, and StartupStrings holds
 * the constant values and can only be built within this module.
 */
package app.strings

interface StartupTextsSource {
    val initializingMessage: String
    val loadingDataMessage: String
    val preparingMessage: String
    val initFailedMessage: String
    val retryLabel: String
    val networkErrorMessage: String
    val retryAgainLabel: String
    val noInternetTitle: String
    val genericErrorTitle: String
    /**
     * Unlike the other members, this value is HTML markup with a link in the custom shopmark URI
     * scheme, not plain text.
     */
    val privacyUpdateHtml: String
    val okLabel: String
    val serviceNoticeTitle: String
}

class StartupStrings internal constructor() : StartupTextsSource {
    override val initializingMessage: String = "App wird initialisiert ..."
    override val loadingDataMessage: String = "Daten werden geladen ..."
    override val preparingMessage: String = "App wird vorbereitet ..."
    override val initFailedMessage: String = "Die App konnte nicht initialisiert werden. Bitte erneut versuchen."
    override val retryLabel: String = "Erneut versuchen"

    override val networkErrorMessage: String = "Bitte Internetverbindung überprüfen und erneut versuchen."
    /**
     * retryLabel and retryAgainLabel hold the same text but are separate properties, so each can
     * be changed alone.
     */
    override val retryAgainLabel: String = "Erneut versuchen"

    override val noInternetTitle: String = "Keine Internetverbindung"
    override val genericErrorTitle: String = "Etwas ist schief gelaufen"

    override val privacyUpdateHtml: String =
        "<p>Die <a href=\"shopmark://app-privacy-policy\">Datenschutzerklärung der Shopmark App</a> wurde aktualisiert.</p>"
    override val okLabel: String = "OK"

    override val serviceNoticeTitle: String = "Service-Hinweis"
}

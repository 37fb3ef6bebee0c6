/*
 * Holds the resource ids for the Play services screens: a title and message for the unavailable
 * case and for the failed module download, plus three loading texts.
 */
package app.playservices

import app.R

/**
 * Texts of the Play services module loading and error screens.
 */
internal object PlayServicesStrings {
    val playServicesUnavailableTitle = R.string.play_services_unavailable_title
    val playServicesUnavailableMessage = R.string.play_services_unavailable_message
    val moduleDownloadFailedTitle = R.string.play_services_module_download_failed_title
    val moduleDownloadFailedMessage = R.string.play_services_module_download_failed_message
    /**
     * The digit is part of each resource name, and callers pick which of the three to show.
     */
    val loadingIndicatorText1 = R.string.play_services_module_loading_1
    val loadingIndicatorText2 = R.string.play_services_module_loading_2
    val loadingIndicatorText3 = R.string.play_services_module_loading_3
}

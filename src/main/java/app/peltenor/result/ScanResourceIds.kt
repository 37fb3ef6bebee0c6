/*
 * Gathers the string and drawable resource ids for the receipt scan's result screens and capture
 * controls in one object.
 */
package app.peltenor.result

/** The string resources of the receipt scan's result screens. */
object ScanResourceIds {
    /**
     * The error set and the duplicate set each have a title, a message and two button labels, the
     * same four texts the completion error screen takes from its view state.
     */
    val errorTitle = R.string.bon_scan_error_title
    val errorMessage = R.string.bon_scan_error_message
    val errorPrimaryButtonLabel = R.string.bon_scan_error_primary_button
    val errorSecondaryButtonLabel = R.string.bon_scan_error_secondary_button
    val duplicateBonTitle = R.string.bon_scan_duplicate_title
    val duplicateBonMessage = R.string.bon_scan_duplicate_message
    val duplicateBonPrimaryButtonLabel = R.string.bon_scan_duplicate_primary_button
    val duplicateBonSecondaryButtonLabel = R.string.bon_scan_duplicate_secondary_button
    val loadingMessage = R.string.bon_scan_completion_loading_message
    val invalidResultHeading = R.string.bon_scan_invalid_result_heading
    val invalidResultDescription = R.string.bon_scan_invalid_result_description
    val invalidResultTopButtonText = R.string.bon_scan_invalid_result_top_button
    val invalidResultBottomButtonText = R.string.bon_scan_invalid_result_bottom_button

    /**
     * From here on the values are drawable ids, not strings; the flash button has one icon each
     * for on, auto and off.
     */
    val galleryButtonIcon = R.drawable.dococ_icon_gallery
    val galleryButtonIconSelected = R.drawable.dococ_icon_gallery_selected
    val flashButtonIconOn = R.drawable.dococ_icon_torch_on
    val flashButtonIconAuto = R.drawable.dococ_icon_torch_auto
    val flashButtonIconOff = R.drawable.dococ_icon_torch_off
    val cancelButtonIcon = R.drawable.dococ_icon_close
    val previewButtonIcon = R.drawable.dococ_icon_preview
    val autoDetectIcon = R.drawable.dococ_icon_auto_detection_on
}

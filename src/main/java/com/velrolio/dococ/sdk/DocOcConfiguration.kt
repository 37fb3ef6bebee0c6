/*
 * Holds every capture SDK setting as one immutable value with a default for each field, so a host
 * passes only the values it changes, or calls copy() on an existing one. One process-wide copy
 * sits in the companion's volatile `current` field. take replaces that copy and every accessor
 * returns it, so screens see the configuration taken last, or the all-default one if take never
 * ran. When parcelled, the whole object travels as a single Serializable value, which CREATOR
 * reads back and casts.
 */
package com.velrolio.dococ.sdk

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable

/**
 * The document-capture SDK's settings: the look of its screens (colours, fonts, icons, texts), which
 * features are on, and the detection and image limits. The host passes one in the capture
 * fragment's "configuration" argument; [take] makes it the one every screen reads through the
 * companion (`current`, `instance`, `get()`, ...). Parcelled as a whole (Serializable).
 */
data class DocOcConfiguration(
    val cameraToolbarColor: Long = 0xFF000000,
    val cameraToolbarTextColor: Long = 0xFFFFFFFF,
    val cameraToolbarIconColor: Long = 0xFFFFFFFF,
    val cameraBackgroundColor: Long = 0xFF000000,
    val cameraButtonColor: Long = 0xFF424242,
    val cameraButtonTextColor: Long = 0xFFFFFFFF,
    val editorToolbarColor: Long = 0xFF000000,
    val editorToolbarTextColor: Long = 0xFFFFFFFF,
    val editorToolbarIconColor: Long = 0xFFFFFFFF,
    val editorBackgroundColor: Long = 0xFF000000,
    val editorButtonColor: Long = 0xFF424242,
    val editorButtonTextColor: Long = 0xFFFFFFFF,
    val detectedFrameColor: Long = 0xFF34C759,
    val showCancelButton: Boolean = true,
    val showPreviewButton: Boolean = true,
    val hintGravity: Int = 51,
    val flipAndRotateButton: Int = 0,
    val finishButton: Int = 0,
    val rotateButton: Int = 0,
    val discardButton: Int = 0,
    val flipAndRotateButtonTextSize: Int = 12,
    val finishButtonTextSize: Int = 14,
    val rotateButtonTextSize: Int = 14,
    val discardButtonTextSize: Int = 14,
    val galleryButtonIcon: Int = 0,
    val galleryButtonIconSelected: Int = 0,
    val flashButtonIconOn: Int = R.drawable.dococ_icon_torch_on,
    val flashButtonIconAuto: Int = R.drawable.dococ_icon_torch_on,
    val flashButtonIconOff: Int = R.drawable.dococ_icon_torch_off,
    val cancelButtonIcon: Int = R.drawable.dococ_icon_close,
    val previewButtonIcon: Int = R.drawable.dococ_icon_continue,
    val autoDetectIcon: Int = R.drawable.dococ_icon_auto_detection_on,
    val arrowLeft: Boolean = true,
    val targetAreaStartAnimation: Boolean = true,
    val autoDetect: Boolean = false,
    val imageAutoResize: Int = 20_000,
    val featureManualCropEnabled: Boolean = true,
    val featureAutoDetectionEnabled: Boolean = true,
    val featureFullScreenEnabled: Boolean = false,
    val featureHintsEnabled: Boolean = true,
    val featureTorchEnabled: Boolean = true,
    val featureHelpOnCaptureEnabled: Boolean = true,
    val featureHelpOnCropEnabled: Boolean = false,
    val featureHelpOnReviewEnabled: Boolean = false,
    val defaultAutoDetectionDisablingThreshold: Long = 30_000L,
    val defaultMinDocumentRatio: Double = 0.1,
    val defaultMaxDocumentRatio: Double = 1.5,
    val defaultMinHandlePosition: Float = 0.1f,
    val defaultMaxHandlePosition: Float = 0.9f,
    val imageMaxSizeMp: Double = 3.0,
    val imageQuality: Int = 90,
    val colorLightPrimary: Long = 0xFF000000,
    val colorLightSecondary: Long = 0xFF424242,
    val colorLightBackground: Long = 0xFFFFFFFF,
    val colorLightOnPrimary: Long = 0xFFFFFFFF,
    val colorLightOnSecondary: Long = 0xFFFFFFFF,
    val colorLightOnBackground: Long = 0xFF000000,
    val colorDarkPrimary: Long = 0xFFFFFFFF,
    val colorDarkSecondary: Long = 0xFFBDBDBD,
    val colorDarkBackground: Long = 0xFF000000,
    val colorDarkOnPrimary: Long = 0xFF000000,
    val colorDarkOnSecondary: Long = 0xFF000000,
    val colorDarkOnBackground: Long = 0xFFFFFFFF,
    val colorHintBackground: Long = 0xB3000000,
    val colorOnHintBackground: Long = 0xFFFFFFFF,
    val buttonCornerRadius: Int? = null,
    val bodyFont: Int? = null,
    val bodyFontWeight: Int = 400,
    val titleFont: Int? = null,
    val titleFontWeight: Int = 700,
    val buttonFont: Int? = null,
    val buttonFontWeight: Int = 500,
    val captionFont: Int? = null,
    val captionFontWeight: Int = 400,
    val textTitleSize: Int = 20,
    val textBodySize: Int = 16,
    val textButtonSize: Int = 16,
    val textCaptionSize: Int = 12,
    val iconClose: Int = R.drawable.dococ_icon_close,
    val iconHelp: Int = R.drawable.dococ_icon_help,
    val iconBack: Int = R.drawable.dococ_icon_back,
    val iconContinueButton: Int = R.drawable.dococ_icon_continue,
    val iconTorchEnabled: Int = R.drawable.dococ_icon_torch_on,
    val iconTorchDisabled: Int = R.drawable.dococ_icon_torch_off,
    val iconAutoDetectionEnabled: Int = R.drawable.dococ_icon_auto_detection_on,
    val iconAutoDetectionDisabled: Int = R.drawable.dococ_icon_auto_detection_off,
    val textCaptureTitle: Int = R.string.dococ_capture_title,
    val textCropTitle: Int = R.string.dococ_crop_title,
    val textCropContinue: Int = R.string.dococ_crop_continue,
    val textCropMessage: Int = R.string.dococ_crop_message,
    val textReviewTitle: Int = R.string.dococ_review_title,
    val textReviewContinue: Int = R.string.dococ_review_continue,
    val textReviewRetry: Int = R.string.dococ_review_retry,
    val textReviewMessage: Int = R.string.dococ_review_message,
) : Parcelable, Serializable {

    /** Auto detection starts switched on when the host asked for it. */
    val defaultAutoDetectionActivated: Boolean get() = autoDetect

    /** Makes this the configuration every screen reads. */
    fun take() {
        // This is a volatile write, so a screen that reads on another thread afterwards sees this
        // object; a later take replaces it, so the last caller wins.
        current = this
    }

    // No file descriptor is written, so no content flags are set.
    override fun describeContents() = 0

    // The flags are ignored and every field goes through Java serialization, so any new field must
    // be Serializable; createFromParcel reads this one value back.
    override fun writeToParcel(dest: Parcel, flags: Int) = dest.writeSerializable(this)

    companion object {
        // @JvmField makes CREATOR a static field, which is where Android's Parcelable lookup
        // expects it.
        @JvmField
        val CREATOR = object : Parcelable.Creator<DocOcConfiguration> {
            // The cast fails if the value read is null or is not a DocOcConfiguration.
            override fun createFromParcel(source: Parcel) = source.readSerializable() as DocOcConfiguration
            override fun newArray(size: Int) = arrayOfNulls<DocOcConfiguration>(size)
        }

        // Starts as the all-default configuration, so reads made before any take get the defaults.
        @Volatile
        var current: DocOcConfiguration = DocOcConfiguration()
            // Only take can replace it from outside the companion.
            private set

        val instance: DocOcConfiguration
            // Renamed on the JVM because the property's getter would otherwise be getInstance and
            // clash with the function of that name below.
            @JvmName("instanceValue") get() = current

        // These four functions and the properties above all return the same field without copying,
        // so any of them gives the object last taken.
        fun current() = current
        fun get() = current
        fun instance() = current
        fun getInstance() = current
    }
}

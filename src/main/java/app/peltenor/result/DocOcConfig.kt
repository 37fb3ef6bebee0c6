package app.peltenor.result

import com.velrolio.dococ.sdk.DocOcConfiguration
import app.core.ui.DimensionIds

/**
 * DococConfig builder
 *
 * @param autoDetectionActivated true if auto detection should be activated false otherwise.
 * @return DocOc configuration.
 */
@Suppress("LongMethod", "PreferToOverPairSyntax")
internal fun createDocOcConfiguration(autoDetectionActivated: Boolean?) = DocOcConfiguration(
    cameraToolbarColor = 0xFF000000,
    cameraToolbarTextColor = 0xFFFFFFFF,
    cameraToolbarIconColor = 0xFFFFFFFF,
    cameraBackgroundColor = 0xFF000000,
    cameraButtonColor = 0xFF424242,
    cameraButtonTextColor = 0xFFFFFFFF,
    editorToolbarColor = 0xFF000000,
    editorToolbarTextColor = 0xFFFFFFFF,
    editorToolbarIconColor = 0xFFFFFFFF,
    editorBackgroundColor = 0xFF000000,
    editorButtonColor = 0xFF424242,
    editorButtonTextColor = 0xFFFFFFFF,
    detectedFrameColor = 0xFF34C759,
    showCancelButton = true,
    showPreviewButton = true,
    hintGravity = 51,
    flipAndRotateButton = DimensionIds.flipAndRotateButtonSize,
    finishButton = DimensionIds.actionButtonSize,
    rotateButton = DimensionIds.rotateButtonSize,
    discardButton = DimensionIds.actionButtonSize,
    flipAndRotateButtonTextSize = 12,
    finishButtonTextSize = 14,
    rotateButtonTextSize = 14,
    discardButtonTextSize = 14,
    galleryButtonIcon = ScanResourceIds.galleryButtonIcon,
    galleryButtonIconSelected = ScanResourceIds.galleryButtonIconSelected,
    flashButtonIconOn = ScanResourceIds.flashButtonIconOn,
    flashButtonIconAuto = ScanResourceIds.flashButtonIconAuto,
    flashButtonIconOff = ScanResourceIds.flashButtonIconOff,
    cancelButtonIcon = ScanResourceIds.cancelButtonIcon,
    previewButtonIcon = ScanResourceIds.previewButtonIcon,
    autoDetectIcon = ScanResourceIds.autoDetectIcon,
    arrowLeft = true,
    targetAreaStartAnimation = true,
    autoDetect = autoDetectionActivated ?: false,
    imageAutoResize = 20_000,
)

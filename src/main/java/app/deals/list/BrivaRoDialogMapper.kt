/*
 * Builds alert dialog states for the deals list from activation outcomes and deal status codes.
 * Each builder returns an OcmDealsAlertDialogState holding Int ids from Strings and StringIds plus
 * a DialogType tag. The failure and expired builders return null for any input they do not map,
 * including a null argument, so callers get no dialog in those cases. The type field tells apart
 * dialogs that share the same base state shape.
 */
package app.deals.list

import app.core.ui.StringIds
import app.deals.usecase.DealActionListener.ActivationState
import app.deals4.DealResponse.DealStatus.StatusCode
import app.strings.Strings
import app.ui.components.OcmAlertDialog

/**
 * Mapper object for converting shopping pass dialogs domain model to dialog states.
 */
internal object BrivaRoDialogMapper {

    // region Deactivate Shopping Pass Confirm Dialog model
    fun deactivateConfirmDialog(): OcmDealsAlertDialogState = OcmDealsAlertDialogState(
        title = Strings.deactivateDialogTitle,
        text = Strings.deactivateDialogText,
        confirmButton = Strings.deactivateDialogConfirm,
        dismissButton = StringIds.dialogDismiss,
        type = DialogType.DeactivateBrivaRoDialog
    )
    // endregion

    // region Shopping Pass Failure Dialog model
    fun activationFailureDialog(
        value: ActivationState?,
    ): OcmDealsAlertDialogState? = when (value) {
        // Activate failure uses the shared StringIds dismiss label, while the Deactivate failure
        // below uses its own dismiss string from Strings.
        ActivationState.Activate -> OcmDealsAlertDialogState(
            title = Strings.activateFailureTitle,
            text = Strings.activateFailureText,
            confirmButton = Strings.activateFailureConfirm,
            dismissButton = StringIds.dialogDismiss,
            type = DialogType.ActivateBrivaRoFailure
        )

        ActivationState.Deactivate -> OcmDealsAlertDialogState(
            title = Strings.deactivateFailureTitle,
            text = Strings.deactivateFailureText,
            confirmButton = Strings.deactivateFailureConfirm,
            dismissButton = Strings.deactivateFailureDismiss,
            type = DialogType.DeactivateBrivaRoFailure
        )

        else -> null
    }
    // endregion

    // region Expired Shopping Pass Dialog models
    fun expiredPassDialog(value: StatusCode?): OcmDealsAlertDialogState? = when (value) {
        // Ok gives the expired-active texts, Redeemed and Restricted share the expired-inactive
        // texts, and any other code gives null. Both expired dialogs leave dismissButton at its
        // null default.
        StatusCode.Ok -> OcmDealsAlertDialogState(
            title = Strings.expiredActiveTitle,
            text = Strings.expiredActiveText,
            confirmButton = StringIds.dialogConfirm,
            type = DialogType.ExpiredActiveBrivaRoDialog
        )

        StatusCode.Redeemed, StatusCode.Restricted -> OcmDealsAlertDialogState(
            title = Strings.expiredInactiveTitle,
            text = Strings.expiredInactiveText,
            confirmButton = StringIds.dialogConfirm,
            type = DialogType.ExpiredInactiveBrivaRoDialog
        )

        else -> null
    }

    /**
     * One value per dialog built in this mapper, and each builder branch sets exactly one of them.
     */
    enum class DialogType {
        ActivateBrivaRoFailure, DeactivateBrivaRoFailure, DeactivateBrivaRoDialog, ExpiredActiveBrivaRoDialog, ExpiredInactiveBrivaRoDialog
    }

    /**
     * As a data class, two states with equal ids and equal type compare equal.
     */
    data class OcmDealsAlertDialogState(
        override val title: Int,
        override val text: Int,
        override val confirmButton: Int,
        override val dismissButton: Int? = null,
        val type: DialogType,
    ) : OcmAlertDialog.OcmAlertDialogState()
    // endregion
}

/*
 * Supplies the redemption screen's state and handles its single intent. The state is built once
 * from the route arguments held in SavedStateHandle. Back navigation goes to the injected
 * navigator.
 */
package app.redeem

import androidx.lifecycle.SavedStateHandle
import androidx.navigation.toRoute
import app.core.ui.StateViewModel
import app.deals4.Deal
import app.navigation5.AppNavigator
import deals.navigation.DealRedeemRoute

class RedeemCardViewModel(
    savedStateHandle: SavedStateHandle,
    private val navigator: AppNavigator,
) : StateViewModel<RedeemCardViewModel.ViewState, RedeemCardViewModel.RedeemCardIntent>() {

    /**
     * Decodes the saved navigation arguments into a DealRedeemRoute, using the route's typeMap for
     * the argument types it declares.
     */
    private val args =
        savedStateHandle.toRoute<DealRedeemRoute>(DealRedeemRoute.typeMap)

    sealed class RedeemCardIntent {
        object BackIntent : RedeemCardIntent()
    }

    data class ViewState(
        val selectedRedeemChannel: Deal.Channel,
        val dealType: Deal.DealKind,
        val code: String?,
        val isParkingDeal: Boolean,
    )

    /**
     * Copies the four route fields unchanged; nothing shown here updates the state afterwards.
     */
    override fun createInitialState(): ViewState {
        return ViewState(
            selectedRedeemChannel = args.redeemChannel,
            dealType = args.dealType,
            code = args.code,
            isParkingDeal = args.isParkingDeal,
        )
    }

    /**
     * BackIntent is the only intent, and it only delegates to navigateBack.
     */
    fun handleIntent(intent: RedeemCardIntent) {
        when(intent) {
            RedeemCardIntent.BackIntent -> {
                navigator.navigateBack()
            }
        }
    }
}

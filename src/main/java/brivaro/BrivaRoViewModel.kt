/*
 * Builds the help screen for a BrivaRo pass from the BrivaRoHelpRoute arguments, which are decoded
 * once from the saved state. createInitialState picks one of four state builders from the route's
 * status code. Each builder returns a message plus an ordered list of icon and text steps, whose
 * format arguments include the pass title, step numbers and, for some codes, the validity date.
 * The state is never changed after creation. onIntent only navigates: back, or to the obtain-code
 * or terms-of-use screen.
 */
package brivaro

import androidx.annotation.StringRes
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.toRoute
import app.navigation5.AppNavigator
import deals.navigation.BrivaRoHelpRoute
import app.core.ui.LoadState
import app.core.ui.StateViewModel
import app.core.ui.DrawableIds
import app.deals4.DealResponse.DealStatus.StatusCode
import app.strings.Strings

class BrivaRoViewModel(
    private val savedStateHandle: SavedStateHandle,
    private val navigator: AppNavigator,
) : StateViewModel<BrivaRoViewModel.ViewState, BrivaRoViewModel.ViewModelIntent>() {

    /**
     * Decoded with the route's typeMap so that toRoute can read argument types that need a custom
     * NavType.
     */
    private val passInfo: BrivaRoHelpRoute =
        savedStateHandle.toRoute<BrivaRoHelpRoute>(BrivaRoHelpRoute.typeMap)

    /**
     * Logged-in users get three steps, and others get four, with the account step inserted second.
     * The later step numbers therefore shift by one: for example, the pass title step is "2" when
     * logged in and "3" otherwise.
     */
    private fun notRedeemedState(brivaRoTitle: String) = if (passInfo.isLoggedIn) {
        ViewState(
            message = StringResourceWithArgs(
                Strings.notRedeemedMessage,
                listOf(brivaRoTitle),
            ),
            steps = listOf(
                DrawableIds.notRedeemedFirstStepIcon to StringResourceWithArgs(
                    Strings.notRedeemedFirstStep,
                    listOf("1"),
                ),
                DrawableIds.passTitleStepIcon to StringResourceWithArgs(
                    Strings.passTitleStep,
                    listOf("2", brivaRoTitle),
                ),
                DrawableIds.passFollowUpStepIcon to StringResourceWithArgs(
                    Strings.passFollowUpStep,
                    listOf("3", brivaRoTitle),
                ),
            ),
            brivaRoTitle = passInfo.brivaRoTitle,
        )
    } else {
        ViewState(
            message = StringResourceWithArgs(
                Strings.notRedeemedMessage,
                listOf(brivaRoTitle),
            ),
            steps = listOf(
                DrawableIds.notRedeemedFirstStepIcon to StringResourceWithArgs(
                    Strings.notRedeemedFirstStep,
                    listOf("1"),
                ),
                DrawableIds.accountStepIcon to StringResourceWithArgs(
                    Strings.accountStep,
                    listOf("2"),
                ),
                DrawableIds.passTitleStepIcon to StringResourceWithArgs(
                    Strings.passTitleStep,
                    listOf("3", brivaRoTitle),
                ),
                DrawableIds.passFollowUpStepIcon to StringResourceWithArgs(
                    Strings.passFollowUpStep,
                    listOf("4", brivaRoTitle),
                ),
            ),
            brivaRoTitle = passInfo.brivaRoTitle,
        )
    }

    /**
     * Unlike the other builders, these steps carry no number argument, the message gets the title
     * twice, and this is the only state that sets legalInfo.
     */
    private fun okState(brivaRoTitle: String) = ViewState(
        message = StringResourceWithArgs(
            Strings.okMessage,
            listOf(brivaRoTitle, brivaRoTitle),
        ),
        steps = listOf(
            DrawableIds.okFirstStepIcon to StringResourceWithArgs(
                Strings.okFirstStep,
                emptyList(),
            ),
            DrawableIds.okSecondStepIcon to StringResourceWithArgs(
                Strings.okSecondStep,
                listOf(brivaRoTitle),
            ),
            DrawableIds.okThirdStepIcon to StringResourceWithArgs(
                Strings.okThirdStep,
                emptyList(),
            ),
        ),
        legalInfo = Strings.okLegalInfo,
        brivaRoTitle = passInfo.brivaRoTitle,
    )

    /**
     * Message args are positional: the title first, then validUntil; the steps are numbered 1 to
     * 3.
     */
    private fun redeemedState(brivaRoTitle: String, validUntil: String) = ViewState(
        message = StringResourceWithArgs(
            Strings.redeemedMessage,
            listOf(
                brivaRoTitle,
                validUntil,
            ),
        ),
        steps = listOf(
            DrawableIds.passTitleStepIcon to StringResourceWithArgs(
                Strings.passTitleStep,
                listOf("1", brivaRoTitle),
            ),
            DrawableIds.passFollowUpStepIcon to StringResourceWithArgs(
                Strings.passFollowUpStep,
                listOf("2", brivaRoTitle),
            ),
            DrawableIds.redeemedFinalStepIcon to StringResourceWithArgs(
                Strings.redeemedFinalStep,
                listOf("3", brivaRoTitle),
            ),
        ),
        brivaRoTitle = passInfo.brivaRoTitle,
    )

    /**
     * Uses the same steps as the redeemed state but with the account step placed first, so
     * numbering runs 1 to 4; the message takes the title twice before validUntil.
     */
    private fun restrictedState(brivaRoTitle: String, validUntil: String) = ViewState(
        message = StringResourceWithArgs(
            Strings.restrictedMessage,
            listOf(
                brivaRoTitle,
                brivaRoTitle,
                validUntil,
            ),
        ),
        steps = listOf(
            DrawableIds.accountStepIcon to StringResourceWithArgs(
                Strings.accountStep,
                listOf("1"),
            ),
            DrawableIds.passTitleStepIcon to StringResourceWithArgs(
                Strings.passTitleStep,
                listOf("2", brivaRoTitle),
            ),
            DrawableIds.passFollowUpStepIcon to StringResourceWithArgs(
                Strings.passFollowUpStep,
                listOf("3", brivaRoTitle),
            ),
            DrawableIds.redeemedFinalStepIcon to StringResourceWithArgs(
                Strings.redeemedFinalStep,
                listOf("4", brivaRoTitle),
            ),
        ),
        brivaRoTitle = passInfo.brivaRoTitle,
    )

    /**
     * The step texts use the non-null title, but brivaRoTitle in the state keeps the route's
     * nullable value.
     */
    override fun createInitialState(): ViewState {
        // A missing title or date becomes an empty string in the texts; for example, a null
        // validUntil yields a redeemed message with an empty date argument.
        val brivaRoTitle = passInfo.brivaRoTitle.orEmpty()
        val validUntil = passInfo.validUntil.orEmpty()
        // Any status code other than these four yields the default state, with no message, no
        // steps and LoadState.Initial.
        return when (passInfo.code) {
            StatusCode.NotRedeemed -> notRedeemedState(brivaRoTitle)
            StatusCode.Redeemed -> redeemedState(brivaRoTitle, validUntil)
            StatusCode.Restricted -> restrictedState(brivaRoTitle, validUntil)
            StatusCode.Ok -> okState(brivaRoTitle)
            else -> ViewState()
        }
    }

    fun onIntent(intent: ViewModelIntent) {
        when (intent) {
            ViewModelIntent.Close -> {
                navigator.navigateBack()
            }
            is ViewModelIntent.OnHyperLinkClicked -> {
                // Links are matched by substring, so any link containing "brivaro-obtain-code"
                // opens the obtain-code screen, and every other link opens the terms-of-use
                // screen; both navigations use PopMode.PopCurrent.
                if (intent.link.contains("brivaro-obtain-code")) {
                    navigator.brivaRo.navigateToBrivaRoObtainCodeScreen(
                        popMode = AppNavigator.PopMode.PopCurrent,
                    )
                } else {
                    // When the route has no termsOfUse link, clicking any other link does nothing.
                    passInfo.termsOfUse?.let { link ->
                        navigator.brivaRo.navigateToBrivaRoTermsOfUseScreen(
                            link,
                            popMode = AppNavigator.PopMode.PopCurrent,
                        )
                    }
                }
            }
        }
    }

    /**
     * Each step pairs a drawable resource id with its text, and state stays LoadState.Initial in
     * every builder here.
     */
    data class ViewState(
        val state: LoadState = LoadState.Initial,
        val message: StringResourceWithArgs? = null,
        val brivaRoTitle: String? = null,
        val steps: List<Pair<Int, StringResourceWithArgs>> = emptyList(),
        @StringRes val legalInfo: Int? = null,
    )

    /**
     * Close navigates back, and OnHyperLinkClicked carries the clicked link text.
     */
    sealed class ViewModelIntent {
        object Close : ViewModelIntent()
        data class OnHyperLinkClicked(val link: String) : ViewModelIntent()
    }

    /**
     * Pairs a string resource with its positional format arguments.
     */
    data class StringResourceWithArgs(
        @StringRes val stringRes: Int,
        val args: List<String> = emptyList(),
    )
}

/*
 * Collects the Int ids of app.core.ui string resources, so screens reach their texts through one
 * object. Each member is a val read from R when Strings is first used, and callers resolve it with
 * stringResource or Context.getString. Member names equal the resource names, except in the nested
 * DealDetail group.
 */
package app.strings

import app.core.ui.R

/**
 * String resource ids of the texts the screens show, one member per resource.
 */
object Strings {
    /**
     * Members are sorted in case-sensitive character order, so upper-case names come before all
     * lower-case ones.
     */
    val FORM_CLOSE: Int = R.string.FORM_CLOSE
    val SHOPPING_PASS_HELP_INTRO_1: Int = R.string.SHOPPING_PASS_HELP_INTRO_1
    val SHOPPING_PASS_HELP_INTRO_2: Int = R.string.SHOPPING_PASS_HELP_INTRO_2
    val SHOPPING_PASS_HELP_ITEM_1: Int = R.string.SHOPPING_PASS_HELP_ITEM_1
    val SHOPPING_PASS_HELP_ITEM_2: Int = R.string.SHOPPING_PASS_HELP_ITEM_2
    val SHOPPING_PASS_HELP_ITEM_3: Int = R.string.SHOPPING_PASS_HELP_ITEM_3
    val SHOPPING_PASS_HELP_IT_IS_SAFE: Int = R.string.SHOPPING_PASS_HELP_IT_IS_SAFE
    val SHOPPING_PASS_HELP_STEPS_INTRO: Int = R.string.SHOPPING_PASS_HELP_STEPS_INTRO
    val accountStep: Int = R.string.accountStep
    val activateFailureConfirm: Int = R.string.activateFailureConfirm
    val activateFailureText: Int = R.string.activateFailureText
    val activateFailureTitle: Int = R.string.activateFailureTitle
    val activateOnSite: Int = R.string.activateOnSite
    val activateOnSiteWithCode: Int = R.string.activateOnSiteWithCode
    /**
     * activateOnline follows activateOnSiteWithCode because "S" sorts before "l" by character
     * code.
     */
    val activateOnline: Int = R.string.activateOnline
    val activateOnlineWithCode: Int = R.string.activateOnlineWithCode
    val activateSliderSubtitle: Int = R.string.activateSliderSubtitle
    val activateSliderTitle: Int = R.string.activateSliderTitle
    val activationFromText: Int = R.string.activationFromText
    val activationUntilText: Int = R.string.activationUntilText
    val addLabel: Int = R.string.addLabel
    val alreadyActivated: Int = R.string.alreadyActivated
    val brivaRoSuccessButton: Int = R.string.brivaRoSuccessButton
    val brivaRoSuccessFirstHint: Int = R.string.brivaRoSuccessFirstHint
    val brivaRoSuccessHeadline: Int = R.string.brivaRoSuccessHeadline
    val brivaRoSuccessInfo: Int = R.string.brivaRoSuccessInfo
    val brivaRoSuccessSecondHint: Int = R.string.brivaRoSuccessSecondHint
    val brivaRoSuccessTitle: Int = R.string.brivaRoSuccessTitle
    val copyIdLabel: Int = R.string.copyIdLabel
    /**
     * The deactivateDialog ids give a title, text and confirm. deactivateFailure adds a dismiss
     * id, which activateFailure lacks.
     */
    val deactivateDialogConfirm: Int = R.string.deactivateDialogConfirm
    val deactivateDialogText: Int = R.string.deactivateDialogText
    val deactivateDialogTitle: Int = R.string.deactivateDialogTitle
    val deactivateFailureConfirm: Int = R.string.deactivateFailureConfirm
    val deactivateFailureDismiss: Int = R.string.deactivateFailureDismiss
    val deactivateFailureText: Int = R.string.deactivateFailureText
    val deactivateFailureTitle: Int = R.string.deactivateFailureTitle
    val deleteLabel: Int = R.string.deleteLabel
    /**
     * The expired ids come in Active and Inactive pairs, each with a title and a text.
     */
    val expiredActiveText: Int = R.string.expiredActiveText
    val expiredActiveTitle: Int = R.string.expiredActiveTitle
    val expiredInactiveText: Int = R.string.expiredInactiveText
    val expiredInactiveTitle: Int = R.string.expiredInactiveTitle
    val fifthLabel: Int = R.string.fifthLabel
    /**
     * The members are plain Ints. Passing one where a String is expected fails to compile, but
     * swapping one id for another is not caught.
     */
    val genericError: Int = R.string.genericError
    val morePois: Int = R.string.morePois
    val notRedeemedFirstStep: Int = R.string.notRedeemedFirstStep
    val notRedeemedMessage: Int = R.string.notRedeemedMessage
    val notYetRedeemable: Int = R.string.notYetRedeemable
    val obtainCodeButton: Int = R.string.obtainCodeButton
    val ocmCardMessage: Int = R.string.ocmCardMessage
    val okFirstStep: Int = R.string.okFirstStep
    val okLegalInfo: Int = R.string.okLegalInfo
    val okMessage: Int = R.string.okMessage
    val okSecondStep: Int = R.string.okSecondStep
    val okThirdStep: Int = R.string.okThirdStep
    val onSiteChannel: Int = R.string.onSiteChannel
    val onlineChannel: Int = R.string.onlineChannel
    val openingHoursTitle: Int = R.string.openingHoursTitle
    val otherPromoCodeAlreadyRedeemed: Int = R.string.otherPromoCodeAlreadyRedeemed
    val passFollowUpStep: Int = R.string.passFollowUpStep
    val passTitleStep: Int = R.string.passTitleStep
    val pdiResourceHintText: Int = R.string.pdiResourceHintText
    val pdiResourceHintText2: Int = R.string.pdiResourceHintText2
    val pendingPassActionLabel: Int = R.string.pendingPassActionLabel
    /**
     * Five promoCode ids; nothing here maps an error to one of them, so callers pick the id.
     */
    val promoCodeAlreadyRedeemed: Int = R.string.promoCodeAlreadyRedeemed
    val promoCodeEmpty: Int = R.string.promoCodeEmpty
    val promoCodeNotFound: Int = R.string.promoCodeNotFound
    val promoCodeNotRedeemableYet: Int = R.string.promoCodeNotRedeemableYet
    val promoCodeNotValidYet: Int = R.string.promoCodeNotValidYet
    val redeemCardCodePrompt: Int = R.string.redeemCardCodePrompt
    val redeemCardNoCodePrompt: Int = R.string.redeemCardNoCodePrompt
    val redeemCardSubtitle: Int = R.string.redeemCardSubtitle
    val redeemCardTag: Int = R.string.redeemCardTag
    val redeemCardTitle: Int = R.string.redeemCardTitle
    val redeemDetailsLabel: Int = R.string.redeemDetailsLabel
    val redeemOnlineWithCode: Int = R.string.redeemOnlineWithCode
    /**
     * redeemOnline and redeemOnsite each come with and without code, four ids in all. "Onsite"
     * here differs from "OnSite" in activateOnSite, so copy names exactly.
     */
    val redeemOnlineWithoutCode: Int = R.string.redeemOnlineWithoutCode
    val redeemOnsiteWithCode: Int = R.string.redeemOnsiteWithCode
    val redeemOnsiteWithoutCode: Int = R.string.redeemOnsiteWithoutCode
    val redeemedFinalStep: Int = R.string.redeemedFinalStep
    val redeemedMessage: Int = R.string.redeemedMessage
    val relatedDealsTitle: Int = R.string.relatedDealsTitle
    val restoreLabel: Int = R.string.restoreLabel
    val restrictedMessage: Int = R.string.restrictedMessage
    val restrictedPassActionLabel: Int = R.string.restrictedPassActionLabel
    val services: Int = R.string.services
    val sixthLabel: Int = R.string.sixthLabel
    val specialOpeningHoursTitle: Int = R.string.specialOpeningHoursTitle
    val validityFormat: Int = R.string.validityFormat

    /**
     * These nested ids are reached as Strings.DealDetail.errorTitle. Their resource names carry a
     * DealDetail_ prefix because Android resource names share one flat namespace.
     */
    object DealDetail {
        val errorAction: Int = R.string.DealDetail_errorAction
        val errorBody: Int = R.string.DealDetail_errorBody
        val errorTitle: Int = R.string.DealDetail_errorTitle
    }
}

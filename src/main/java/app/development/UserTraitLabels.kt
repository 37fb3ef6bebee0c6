package app.development

/** The label shown before each user trait on the developer menu. */
object UserTraitLabels {
    val SIGN_IN_STATE = R.string.development_sign_in_state
    val CUSTOMER_ID = R.string.development_customer_id
    val CARD_ID = R.string.development_card_id
    val LOYALTY_ACCOUNT_ID = R.string.development_loyalty_account_id
}

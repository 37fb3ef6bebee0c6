package app.brivaro.redeem

interface PromoCodeSetter {
    /**
     * Lets callers give a use case a promo code before running it.
     */
    fun setPromoCode(promoCode: String)
}

/*
 * Constant names are matched against error codes by parseRedeemError.
 */
package app.seltedor

enum class RedeemError {
    AlreadyActivated,
    OtherPromoCodeAlreadyRedeemed,
    PromoCodeAlreadyRedeemed,
    PromoCodeNotFound,
    PromoCodeNotRedeemableYet,
    PromoCodeNotValidYet
}

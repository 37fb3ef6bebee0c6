/*
 * Use case base yielding one BrivaRo that also accepts a promo code.
 */
package app.brivaro.redeem

import app.memorise.UseCase
import app.seltedor.BrivaRo

abstract class BrivaRoUseCase : UseCase<BrivaRo>(), PromoCodeSetter

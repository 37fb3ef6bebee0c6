/*
 * Looks up the error code by exact, case-sensitive constant name; a code matching no constant
 * returns null.
 */
package app.seltedor

import app.core.Resource

fun Resource.Error<BrivaRo>.parseRedeemError(): RedeemError? {
    for (error in RedeemError.values()) {
        if (error.name == this.errorCode)
            return error
    }
    return null
}

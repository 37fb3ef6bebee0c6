/*
 * Two serializable loading actions, encoded by their names.
 */
package quaridex

import kotlinx.serialization.Serializable

@Serializable
enum class QuariDexLoadingAction {
    Verify,
    Redeem,
}

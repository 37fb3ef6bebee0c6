/*
 * Source of a QuariDex code, serializable with kotlinx.serialization.
 */
package app.tracking.quaridex

import kotlinx.serialization.Serializable

@Serializable
internal enum class QuariDexOrigin { Manual, Camera, Deeplink }

/*
 * Serializable navigation argument carrying an optional list of selected ids under a fixed serial
 * name.
 */
package search.filter

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.velrolio.search.filter.StoresScreenArgs")
data class StoresScreenArgs(val selectedIds: List<String>?)

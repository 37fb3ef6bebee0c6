/*
 * Describes the four receipt fields shown after a scan: each enum constant pairs a row label
 * resource with the fallback text resource for a field that was not read, and FieldTypeComposables
 * gives each row its icon.
 */
package app.peltenor.result

import androidx.annotation.StringRes
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.DateRange
import androidx.compose.material.icons.filled.Schedule
import androidx.compose.material.icons.filled.ShoppingCart
import androidx.compose.material.icons.filled.Store
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.vector.ImageVector

/** The recognized fields of a receipt: the row label and the text shown when the field was not read. */
enum class PelteNorResultField(@StringRes val description: Int, @StringRes val emptyValue: Int) {
    /**
     * The declaration order is also the ordinal and values() order: Store, Amount, Date, Time.
     */
    Store(R.string.bon_scan_result_store_label, R.string.bon_scan_result_store_empty),
    Amount(R.string.bon_scan_result_amount_label, R.string.bon_scan_result_amount_empty),
    Date(R.string.bon_scan_result_date_label, R.string.bon_scan_result_date_empty),
    Time(R.string.bon_scan_result_time_label, R.string.bon_scan_result_time_empty),
}

/** The leading icon of each result row. */
object FieldTypeComposables {
    val storeChip: @Composable () -> Unit = { FieldIcon(Icons.Filled.Store) }
    val amountChip: @Composable () -> Unit = { FieldIcon(Icons.Filled.ShoppingCart) }
    val dateChip: @Composable () -> Unit = { FieldIcon(Icons.Filled.DateRange) }
    val timeChip: @Composable () -> Unit = { FieldIcon(Icons.Filled.Schedule) }

    /**
     * contentDescription is null, so screen readers skip the icon and rely on the row's label
     * text.
     */
    @Composable
    private fun FieldIcon(icon: ImageVector) = Icon(icon, contentDescription = null)
}

package app.benefit

/**
 * One entry of a verified benefit code: its title and value.
 */
data class QuariDexItem(val details: Pair<String, String>)

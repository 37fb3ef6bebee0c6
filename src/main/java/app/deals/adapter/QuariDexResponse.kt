package app.deals.adapter

import app.benefit.QuariDexItem

/**
 * The verified benefit code's entries, one item per title/value pair the server sent.
 */
data class QuariDexResponse(val benefits: List<QuariDexItem>)

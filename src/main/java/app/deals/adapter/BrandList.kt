/*
 * Wraps brands in a BrandList that reads as the list itself.
 */
package app.deals.adapter

import app.brand.Brand

data class BrandList(val items: List<Brand>) : List<Brand> by items

fun List<Brand>.asDeals(): BrandList = BrandList(this)

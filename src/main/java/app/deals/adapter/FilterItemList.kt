/*
 * Wraps filter items in a FilterItemList that reads as the list.
 */
package app.deals.adapter

import app.filterItems.model.FilterItem

data class FilterItemList(val items: List<FilterItem>) : List<FilterItem> by items

fun List<FilterItem>.asPois(): FilterItemList = FilterItemList(this)

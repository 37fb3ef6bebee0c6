/*
 * Orders filter trees with parents before leaves, by title, recursively.
 */
package app.filteritems.model

/**
 * Stable second sort, so [b, a, c with children] becomes [c, a, b].
 */
fun List<NetworkFilterItem>.sortRecursively(): List<NetworkFilterItem> = sortedBy { it.title }
    .sortedBy { it.children.isEmpty() }.map { it.copy(children = it.children.sortRecursively()) }

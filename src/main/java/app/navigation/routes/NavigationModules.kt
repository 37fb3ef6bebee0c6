package app.navigation.routes

import C3.p_2
import C3.u_2
import E3.e_2
import E3.f_2
import androidx.compose.ui.window.SecureFlagPolicy
import app.navigation.singletons.i_2
import app.navigation.singletons.j_2

fun u_2.registerNavigationModule() {
    // Nested graph for PoisGraph, starting at the POI detail screen
    val graphBuilder = u_2(h(), PoiDetailRoute::class, PoisGraph::class, emptyMap())

    val detailBuilder = f_2(graphBuilder.h().d(e_2::class.java), PoiDetailRoute::class, emptyMap()) {
        poiDetailContent()
    }
    // The list is always empty, so no deep links are added.
    for (deepLink in emptyList<p_2>()) {
        detailBuilder.c(deepLink)
    }
    // No custom enter, exit, pop-enter, pop-exit or size transitions
    detailBuilder.h(null)
    detailBuilder.i(null)
    detailBuilder.j(null)
    detailBuilder.k(null)
    detailBuilder.l(null)
    graphBuilder.g(detailBuilder)

    val listBuilder = f_2(graphBuilder.h().d(e_2::class.java), PoiListItem::class, emptyMap()) {
        dealsContent()
    }
    for (deepLink in emptyList<p_2>()) {
        listBuilder.c(deepLink)
    }
    listBuilder.h(null)
    listBuilder.i(null)
    listBuilder.j(null)
    listBuilder.k(null)
    listBuilder.l(null)
    graphBuilder.g(listBuilder)

    // Built with j_2 and i_2 rather than f_2 and e_2, and takes a SecureFlagPolicy instead of
    // transitions.
    val sheetBuilder = j_2(graphBuilder.h().d(i_2::class.java), ActivateBrivaRoRoute::class, emptyMap()) {
        bottomBarContent()
    }
    for (deepLink in emptyList<p_2>()) {
        sheetBuilder.c(deepLink)
    }
    sheetBuilder.h(SecureFlagPolicy.Inherit)
    sheetBuilder.i(true)
    graphBuilder.g(sheetBuilder)

    // The nested graph is added to the receiver only after all three destinations are registered
    // on it.
    g(graphBuilder)
}

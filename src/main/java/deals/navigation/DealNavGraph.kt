/*
 * Holds composable lambdas that each render one screen, ready to use as navigation destinations or
 * bars. Every destination lambda ignores its back stack entry. Two of them wrap a parameterless
 * bar lambda in CompositionLocalProvider, so the wrapped screen can read the current
 * AnimatedContentScope from NullableStateLocals.localNullableState; no other lambda sets that
 * local.
 */
package deals.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.navigation.NavBackStackEntry
import app.zendatia.ui.ZendaTiaContent
import app.deal.detail.DealDetailScreen
import app.deals.list.DealsScreen
import app.navigation.locals.NullableStateLocals
import app.redeem.RedeemCardScreen
import brivaro.ActivateBrivaRoScreen
import brivaro.AddBrivaRoScreen
import brivaro.HelpScreen
import brivaro.ObtainCodeScreen
import brivaro.AddBrivaRoSuccessScreen
import brivaro.BrivaRoTermsOfUseScreen

object DealNavGraph {

    /**
     * Screen: Browse all available deals.
     */
    val topBarContent: @Composable () -> Unit = {
        DealsScreen()
    }

    /**
     * Renders ZendaTiaContent without passing the animation scope on.
     */
    val placeholderContent: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = {
        ZendaTiaContent()
    }

    val loadingContent: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = {
        HelpScreen.Screen()
    }

    val errorContent: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = {
        RedeemCardScreen()
    }

    /**
     * Deals list, with the animated content scope provided to it.
     */
    val dealDetailContent: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = {
        CompositionLocalProvider(NullableStateLocals.localNullableState provides this, content = topBarContent)
    }

    /**
     * Unlike its neighbours this lambda has no AnimatedContentScope receiver, so it has no scope
     * to provide to ActivateBrivaRoScreen.
     */
    val columnContent: @Composable (NavBackStackEntry) -> Unit = {
        Column {
            ActivateBrivaRoScreen()
        }
    }

    val gridContent: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = {
        AddBrivaRoScreen()
    }

    val listContent: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = {
        AddBrivaRoSuccessScreen()
    }


    /**
     * Takes no scope itself; DealDetailScreen sees the AnimatedContentScope only when this runs
     * inside mapContent's provider.
     */
    val bottomBarContent: @Composable () -> Unit = {
        DealDetailScreen()
    }

    // Deal detail, with the animated content scope provided to it.
    val mapContent: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = {
        CompositionLocalProvider(NullableStateLocals.localNullableState provides this, content = bottomBarContent)
    }

    val detailsContent: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = {
        BrivaRoTermsOfUseScreen()
    }

    /**
     * Renders ObtainCodeScreen and, like most lambdas here, provides no scope local.
     */
    val footerContent: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = {
        ObtainCodeScreen()
    }

}

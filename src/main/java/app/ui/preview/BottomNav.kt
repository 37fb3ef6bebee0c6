/*
 * Shows a bottom navigation bar with five items and keeps track of which item is selected. The
 * items are built on every composition, but the selection lives in remembered state that starts at
 * the first item. The bar reports taps through a callback that writes the tapped item back into
 * that state, and the write triggers recomposition, so the highlight follows the user's choice.
 */
package app.ui.preview

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import app.core.ui.R
import app.core.ui.spaceLarge
import app.core.ui.spaceSmall
import app.ui.components.BottomNavBar
import app.ui.components.BottomNavigationItem

@Composable
fun BottomNav() {
    Column(
        modifier = Modifier.padding(horizontal = spaceSmall, vertical = spaceLarge),
        verticalArrangement = Arrangement.spacedBy(spaceLarge),
        horizontalAlignment = Alignment.Start
    ) {
        // Every item uses Route.Start, so they differ only by icon and label, not by where they
        // lead.
        val bottomNavBarItems = listOf(
            BottomNavigationItem(
                icon = painterResource(R.drawable.ic_start),
                label = "Start",
                route = Route.Start
            ),
            BottomNavigationItem(
                icon = painterResource(R.drawable.ic_offers),
                label = "Offers",
                route = Route.Start
            ),
            BottomNavigationItem(
                icon = painterResource(R.drawable.ic_map),
                label = "Map",
                route = Route.Start
            ),
            BottomNavigationItem(
                icon = painterResource(R.drawable.ic_club),
                label = "Club",
                route = Route.Start
            ),
            BottomNavigationItem(
                icon = painterResource(R.drawable.ic_shop),
                label = "Shop",
                route = Route.Start
            )
        )

        // remember keeps the selection across recompositions, and it starts at the Start item;
        // first() would throw if the list were ever empty.
        var bottomNavBarSelectedItem by remember { mutableStateOf(bottomNavBarItems.first()) }

        // The bar reads selectedItem but does not change it itself; without the setSelectedItem
        // write below, the highlight would stay on Start.
        BottomNavBar.showBottomNavBar(
            bottomNavigationItems = bottomNavBarItems,
            selectedItem = bottomNavBarSelectedItem,
            modifier = Modifier.fillMaxWidth(),
            setSelectedItem = { item ->
                bottomNavBarSelectedItem = item
            }
        )
    }
}

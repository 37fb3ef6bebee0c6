/*
 * Shows a POI's assortment as an expandable accordion section with a fixed icon and title. Its
 * open or closed state is held in the AccordionState the caller passes in. Inside, the item list
 * already built by PoiAssortmentData is drawn top to bottom in a column. Each entry goes to the
 * composable that matches its data type.
 */
package app.poi2

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.core.ui.DrawableIds
import app.core.ui.spaceLarge
import app.core.ui.spaceXLarge
import app.ui.components.Accordion
import poi.BrandLogoList
import poi.BrandLogoListData
import poi.PoiAssortmentSpacer
import poi.PoiAssortmentSpacerData
import poi.PoiAssortmentTitle
import poi.PoiAssortmentTitleData
import poi.PoiBrandsTitle
import poi.PoiBrandsTitleData
import poi.PoiFilterItem
import poi.PoiFilterItemData
import app.core.ui.StringIds

@Composable
fun PoiAssortmentAccordion(
    data: PoiAssortmentData,
    accordionState: Accordion.AccordionState,
    modifier: Modifier = Modifier
) {
    // contentPadding adds spaceXLarge only below the expanded content.
    Accordion.AccordionItem(
        headerIcon = DrawableIds.assortmentIcon,
        label = stringResource(StringIds.assortmentTitle),
        modifier = modifier,
        state = accordionState,
        contentPadding = PaddingValues(bottom = spaceXLarge)
    ) {
        Column(modifier = Modifier.fillMaxWidth()) {
            // Titles and filter items get this horizontal inset. Spacers and the brand logo list
            // are drawn without it.
            val itemModifier = Modifier.padding(horizontal = spaceLarge, vertical = 0.dp)

            // An item that matches none of these types draws nothing.
            data.items.forEach { item ->
                when (item) {
                    is PoiAssortmentTitleData -> PoiAssortmentTitle(item, itemModifier)
                    is PoiBrandsTitleData -> PoiBrandsTitle(item, itemModifier)
                    is PoiAssortmentSpacerData -> PoiAssortmentSpacer(item)
                    is BrandLogoListData -> BrandLogoList(item)
                    is PoiFilterItemData -> PoiFilterItem(item, itemModifier)
                }
            }
        }
    }
}

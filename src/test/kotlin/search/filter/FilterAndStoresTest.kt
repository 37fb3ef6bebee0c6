/*
 * Tests FilterScreenViewModel and StoresViewModel taken from the app's Koin, with the backend set
 * once for the class. Each view model gets its arguments as JSON in a SavedStateHandle, receives
 * intents, and is polled with awaitUntil until its state reaches the expected value. awaitUntil
 * idles the main looper, checks, and sleeps 50 ms, up to 100 times (about 5 s). It then idles once
 * more and returns without failing, so a timeout shows up in the assertion that follows.
 */
package search.filter

import android.os.Looper
import androidx.lifecycle.SavedStateHandle
import app.lists.ui.VerticalListHeaderItemData
import app.lists.ui.VerticalListItemData
import app.poi3.PoiListFilter
import app.poi3.PoiType
import app.search4.ISearchFilters
import app.search4.PoiSearchFilters
import app.testing.AppDriver
import com.velrolio.App
import kotlinx.serialization.json.Json
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.koin.core.parameter.parametersOf
import org.koin.mp.KoinPlatform
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The POI filter's result count and the store picker, from the app's Koin against the stand-in's POIs. */
@RunWith(RobolectricTestRunner::class)
@Config(application = App::class)
class FilterAndStoresTest {
    @After
    fun stopApp() {
        stopKoin()
    }

    private fun awaitUntil(condition: () -> Boolean) {
        repeat(100) {
            shadowOf(Looper.getMainLooper()).idle()
            if (condition()) return
            Thread.sleep(50)
        }
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun poiFilterCountsTheMatchingPoisAsTypesAndFavoritesChange() {
        val filters: ISearchFilters = PoiSearchFilters()
        val handle = SavedStateHandle(mapOf("searchFilters" to Json.encodeToString(ISearchFilters.serializer(), filters)))
        val viewModel = KoinPlatform.getKoin().get<FilterScreenViewModel> { parametersOf(handle) }
        // All eight POIs match before any filter; Store leaves 2, adding liked leaves 0, and reset
        // brings back 8.
        awaitUntil { viewModel.currentState.resultCount == 8 }
        assertEquals(8, viewModel.currentState.resultCount)
        assertEquals("All", viewModel.currentState.poiTypeFilters?.first()?.name)

        viewModel.handleIntent(FilterScreenViewModel.FilterIntent.PoiTypeFilterSelect(listOf(PoiType.Store)))
        awaitUntil { viewModel.currentState.resultCount == 2 }
        assertEquals(2, viewModel.currentState.resultCount)

        viewModel.handleIntent(FilterScreenViewModel.FilterIntent.FavoritePoisFilterSelectionChange(listOf(PoiListFilter.LikedPois)))
        awaitUntil { viewModel.currentState.resultCount == 0 }
        assertEquals(0, viewModel.currentState.resultCount)

        viewModel.handleIntent(FilterScreenViewModel.FilterIntent.ResetFilters)
        awaitUntil { viewModel.currentState.resultCount == 8 }
        assertEquals(8, viewModel.currentState.resultCount)
    }

    @Test
    fun storePickerGroupsStoresByInitialAndTogglesTheSelection() {
        val args = Json.encodeToString(StoresScreenArgs.serializer(), StoresScreenArgs(listOf("poi-soundwave")))
        val viewModel = KoinPlatform.getKoin().get<StoresViewModel> { parametersOf(SavedStateHandle(mapOf("storesScreenArgs" to args))) }
        awaitUntil { viewModel.currentState.listItems.size > 1 }
        // Skips the first item; headers show as their name and stores as name:checked.
        fun rows() = viewModel.currentState.listItems.drop(1).map {
            when (it) {
                is VerticalListHeaderItemData -> it.name
                is VerticalListItemData -> "${it.name}:${it.checked}"
                else -> it.toString()
            }
        }
        // Stores are grouped under their initial, and SoundWave starts checked because the args
        // preselect it.
        assertEquals(listOf("N", "Nordstep:false", "S", "SoundWave:true"), rows())

        viewModel.handleIntent(StoresViewModel.Intent.OnStoreClicked("poi-nordstep"))
        viewModel.handleIntent(StoresViewModel.Intent.OnStoreClicked("poi-soundwave"))
        // Each click toggles one store, so Nordstep becomes checked and SoundWave unchecked.
        awaitUntil { rows() == listOf("N", "Nordstep:true", "S", "SoundWave:false") }
        // selectedItemIds follows the toggles, leaving only Nordstep.
        assertEquals(listOf("poi-nordstep"), viewModel.currentState.selectedItemIds)
        assertEquals(listOf("N", "Nordstep:true", "S", "SoundWave:false"), rows())
    }

    companion object {
        /**
         * Runs once before any test in the class, so every test uses the backend set here.
         */
        @JvmStatic
        @BeforeClass
        fun backend() = AppDriver.useBackend()
    }
}

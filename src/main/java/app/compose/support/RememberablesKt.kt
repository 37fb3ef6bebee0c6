/*
 * Compose helpers that remember derived values: a countdown refreshed twice a second, the distance
 * to a POI from the current location, paddings and heights built from window insets, a one-time
 * measured size of some content, and a ViewModel's state collected as Compose state. Each value is
 * remembered under its inputs, so it is rebuilt only when those inputs change.
 */
package app.compose.support

import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.asPaddingValues
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.systemBars
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.Layout
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import app.core.ui.StateViewModel
import app.core.ui.distanceMetersTo
import app.core.ui.isOnSite
import app.navigation.locals.LocationLocals
import app.poi3.PoiInfo
import app.ui.components.TitleBar
import java.util.Calendar
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive

@Composable
fun rememberCountDown(untilMillis: Long): State<Long> {
  // Holds Long.MAX_VALUE until the effect writes its first value.
  val millisState =
    remember(untilMillis) { mutableLongStateOf(Long.MAX_VALUE) }
  // The state object is recreated for each untilMillis, so a new target restarts this loop.
  LaunchedEffect(millisState) {
    while (isActive) {
      // E.g. a target 10,000 ms ahead yields about 10000, then 9500 and so on; past the target it
      // stays at 0 while the loop keeps running.
      millisState.longValue = (untilMillis - Calendar.getInstance().timeInMillis).coerceAtLeast(0L)
      delay(500)
    }
  }
  return millisState
}

/**
 * Вспомогательная функция, рассчитывающая расстояние до POI
 * Расстояние вычисляется только если есть актуальное значение текущего местоположения
 */
@Composable
fun rememberGeoDistance(location: PoiInfo.Location?): State<Int?> {
  val geoLocation = LocationLocals.localLocation.current
  val mDistance = remember(location, geoLocation) {
    // derivedStateOf reads geoLocation.value, so a location update recomputes the distance without
    // recreating this state.
    derivedStateOf {
      location?.let {
        geoLocation.value?.let {
          // The distance is null when the POI location is null, no current location is known or
          // isOnSite() is false for it.
          if (it.isOnSite()) {
            it.distanceMetersTo(location.lat, location.lon)
          } else {
            null
          }
        }
      }
    }
  }
  return mDistance
}

@Composable fun bottomPaddingDp(): Dp {/** padding height calculation */
  val bottomInset = WindowInsets.navigationBars.asPaddingValues().calculateBottomPadding()
  // Nav-bar inset plus the title bar's maximum height, e.g. 24.dp + TitleBar.maxHeight.
  val paddingBottom =
    remember(bottomInset) { bottomInset + TitleBar.maxHeight }
  return paddingBottom
}

@Composable fun contentHeightDp(): Dp {/** content height calculation */
  val screenHeightDp = LocalConfiguration.current.screenHeightDp.dp
  val contentInsets = WindowInsets.systemBars.asPaddingValues()
  // E.g. an 800 dp screen with 24 dp top and 48 dp bottom bars gives 872 dp.
  return remember(screenHeightDp, contentInsets) {
    screenHeightDp + contentInsets.calculateBottomPadding() + contentInsets.calculateTopPadding()
  }
}

@Composable
fun rememberMeasuredBox(
  minSize: Dp,
  key: Any? = null,
  content: @Composable () -> Unit,
): State<Dp> = rememberMeasuredSize(minSize, true, key, content)

@Composable
private fun rememberMeasuredSize(
  size: Dp,
  fillWidth: Boolean,
  key: Any?,
  content: @Composable () -> Unit,
): State<Dp> {
  // 0.dp means not yet measured; a new size, fillWidth or key starts a fresh measurement.
  val boxHeightState = remember(size, fillWidth, key) { mutableStateOf(0.dp) }
  // Once a non-zero size is stored the Layout leaves composition; content measuring to zero keeps
  // it composed.
  if (boxHeightState.value == 0.dp) {
    val boxModifier = Modifier.then(
      if (fillWidth) Modifier
        .width(size)
        .wrapContentHeight()
      else Modifier
        .height(size)
        .wrapContentWidth()
    )

    Layout(content = content, modifier = boxModifier) { measurables, constraints ->
      val placeables = measurables.first().measure(constraints)
      val width = placeables.width
      val height = placeables.height
      // With fillWidth the width is fixed to size and the height is reported, e.g. width 200.dp
      // with content 48.dp tall gives 48.dp.
      boxHeightState.value = if (fillWidth) {
        height.toDp()
      } else {
        width.toDp()
      }

      // The content is only measured, never placed
      layout(width, height) {}
    }
  }
  return boxHeightState
}

@Composable
fun <T> rememberViewModelState(viewModel: StateViewModel<T, *>): State<T> {
  // Collection runs only while the lifecycle is at least STARTED, the library default.
  return viewModel.state.collectAsStateWithLifecycle()
}

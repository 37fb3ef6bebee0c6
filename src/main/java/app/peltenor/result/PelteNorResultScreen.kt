/*
 * Renders a scrollable result screen with store, amount, date and time rows, each shown only when
 * its flag in the view state is set, and turns back, submit and edit-amount taps into
 * AmountEditViewModel intents. An edited amount comes back through the saved state of the
 * ResultRoute back stack entry. A ResumeResultObserver reads that value on resume and passes it on
 * as an OnAmountChanged intent. The observer is added inside a DisposableEffect, and
 * ResultObserverDisposable removes it when the effect leaves composition or its keys change. A row
 * with its faulty flag set is drawn in the error colour, and a row with a missing value shows a
 * fallback string.
 */
package app.peltenor.result

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.LocalContentColor
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.navigation.NavBackStackEntry
import app.peltenor.result.AmountEditViewModel.AmountEditIntent
import app.peltenor.result.AmountEditViewModel.ViewState as AmountEditState
import app.compose.support.NavigationIcon
import app.compose.support.rememberViewModelState
import app.compose.support.screenTrack
import app.core.ui.DrawableIds
import app.core.ui.spaceLarge
import app.core.ui.spaceXLarge
import app.core.ui.spaceXXLarge
import app.core.ui.withVisibilityAlpha
import app.format2.LocalizationHolder
import app.navigation5.LocalNavController
import app.navigation2.ResultRoute
import app.screens.ScaffoldContent
import app.ui.components.ButtonGroup
import app.ui.components.ClubSpacer
import app.ui.components.ListComponents
import app.ui.components.TextComposables
import org.koin.androidx.compose.koinViewModel
import tracking.Tracker

@Composable
fun PelteNorResultScreen(viewModel: AmountEditViewModel = koinViewModel()) {
    screenTrack { Tracker.Screen.PelteNorResultScreen }

    val viewState by rememberViewModelState(viewModel)

    val navController = LocalNavController.current
    // The result stored under the key must be a Float, because the cast fails on any other type
    // before the intent is sent.
    val onAmountEdited: (objectID: Any?) -> Unit = { amount -> viewModel.handleIntent(AmountEditIntent.OnAmountChanged(amount as Float)) }

    // Looked up once per navController, so the observer below stays bound to one entry. The lookup
    // needs a ResultRoute entry on the back stack, or the navigation library throws.
    val resultBackStackEntry = remember(navController) {
        navController.getBackStackEntry<ResultRoute>()
    }

    // When a key changes or the screen leaves composition, Compose disposes the old effect and its
    // observer before it registers a new one. This keeps one observer per effect on the entry's
    // lifecycle.
    DisposableEffect(navController, onAmountEdited) {
        // The key names the saved state slot where the editing screen's amount is expected.
        val observer = ResumeResultObserver(resultBackStackEntry, "BON_SCAN_EDIT_AMOUNT_RESULT_KEY", onAmountEdited)
        resultBackStackEntry.lifecycle.addObserver(observer)
        // Returning this object is what lets Compose call its dispose and detach the observer.
        ResultObserverDisposable(resultBackStackEntry, observer)
    }
    ResultList(
        viewState = viewState,
        onBack = { viewModel.handleIntent(AmountEditIntent.NavigateBack) },
        onHome = { viewModel.handleIntent(AmountEditIntent.Submit) },
        onEditAmountClick = { viewModel.handleIntent(AmountEditIntent.EditAmount) }
    )
}


/**
 * Stateless layout: every action comes in as a lambda, and the bottom button's primary click is
 * wired to onHome, which sends Submit.
 */
@Composable
private fun ResultList(
    viewState: AmountEditState,
    onBack: () -> Unit = {},
    onHome: () -> Unit = {},
    onEditAmountClick: () -> Unit = {},
) {

    ScaffoldContent.OcmVerticalScrollScreen(
        navigationIcon = NavigationIcon.Back,
        onBack = onBack,
        contentPadding = PaddingValues(top = spaceXXLarge, bottom = spaceXLarge),
        bottomBar = {
            ButtonGroup.ButtonGroupDefaults(
                modifier = Modifier.fillMaxWidth(),
                primaryText = StringResourceIds.resultButton, // Testo da String Resource
                primaryIcon = DrawableIds.resultButtonIcon,
                primaryClick = onHome
            )
        },
        content = {
            TextComposables.showBodyText(
                text = stringResource(StringResourceIds.resultTitle),
                modifier = Modifier.padding(horizontal = spaceLarge)
            )

            TextComposables.showText(
                text = stringResource(StringResourceIds.resultDescription),
                modifier = Modifier.padding(
                    start = spaceLarge,
                    top = spaceLarge,
                    end = spaceLarge,
                    bottom = spaceXLarge
                )
            )

            if (viewState.isPelteNorResultStoreEnabled) {
                // Rows appear in the order store, amount, date, time, and a disabled field leaves
                // out both its row and its spacer.
                PelteNorResultStoreItem(viewState)
            }


            if (viewState.isPelteNorResultAmountEnabled) {
                PelteNorResultAmountItem(viewState, onEditAmountClick)
            }


            if (viewState.isPelteNorResultDateEnabled) {
                PelteNorResultDateItem(viewState)
            }

            if (viewState.isPelteNorResultTimeEnabled) {
                PelteNorResultTimeItem(viewState)
            }

            TextComposables.showLabelText(
                text = stringResource(StringResourceIds.resultHint),
                color = MaterialTheme.colorScheme.error,
                modifier = Modifier
                    .padding(spaceLarge)
                    .withVisibilityAlpha(!viewState.hasFault())
            )
        }
    )
}

/**
 * Read-only row: its click handler does nothing, so only the amount row reacts to taps.
 */
@Composable
private fun ColumnScope.PelteNorResultStoreItem(
    viewState: AmountEditState,
) {

    val label = stringResource(PelteNorResultField.Store.description)
    // Only null falls back to the empty-value string; an empty storeName is shown as it is.
    val value = viewState.storeName ?: stringResource(PelteNorResultField.Store.emptyValue)
    val color = if (viewState.isStoreFaulty) MaterialTheme.colorScheme.error else LocalContentColor.current

    // Usa il leftRightRow
    ListComponents.leftRightRow(
        leftAlignedText = label,
        rightAlignedText = value,
        data = { value },
        textColor = color, // Passa il colore calcolato
        content = FieldTypeComposables.storeChip,
        onClick = {},
    )
    // Spacer after each row, so rows stay evenly separated whichever ones are enabled.
    ClubSpacer()
}

@Composable
private fun ColumnScope.PelteNorResultTimeItem(
    viewState: AmountEditState,
    ) {

    val label = stringResource(PelteNorResultField.Time.description)
    // A non-null time goes through the shared relative formatter, and a null time shows the
    // fallback string.
    val value = viewState.time?.let { LocalizationHolder.relativeFormatter.format(it) }
        ?: stringResource(PelteNorResultField.Time.emptyValue)
    val color = if (viewState.isTimeFaulty) MaterialTheme.colorScheme.error else LocalContentColor.current

    // Usa il leftRightRow
    ListComponents.leftRightRow(
        leftAlignedText = label,
        rightAlignedText = value,
        data = { value },
        textColor = color, // Passa il colore calcolato
        content = FieldTypeComposables.timeChip,
        onClick = {},
    )

    ClubSpacer()
}

@Composable
private fun ColumnScope.PelteNorResultAmountItem(
    viewState: AmountEditState,
    onEditAmountClick: () -> Unit,
) {
    // Only a positive amount is formatted; zero or a negative value shows the fallback. For
    // example, 12.5f becomes the string "12.5" before dataTrue formats it, while 0f gives the
    // empty-value text.
    val value = if (viewState.amount > 0) LocalizationHolder.dataTrue.format(viewState.amount.toString()) else stringResource(
        PelteNorResultField.Amount.emptyValue)
    val label = stringResource(PelteNorResultField.Amount.description)
    val color = if (viewState.isAmountFaulty) MaterialTheme.colorScheme.error else LocalContentColor.current

    // The one interactive row: a tap ignores the row's data and only sends the EditAmount intent.
    ListComponents.leftRightRow(
        leftAlignedText = label,
        rightAlignedText = value,
        data = { value },
        textColor = color,
        content = FieldTypeComposables.amountChip,
        onClick = { v -> onEditAmountClick.invoke() } // Usa la lambda ricevuta
    )
    ClubSpacer()
}

@Composable
private fun ColumnScope.PelteNorResultDateItem(
    viewState: AmountEditState,
) {
    val label = stringResource(PelteNorResultField.Date.description)
    val value = viewState.date ?: stringResource(PelteNorResultField.Date.emptyValue)
    // The date string is shown without formatting, unlike the time row.
    val color = if (viewState.isDateFaulty) MaterialTheme.colorScheme.error else androidx.compose.material3.LocalContentColor.current

    ListComponents.leftRightRow(
        leftAlignedText = label,
        rightAlignedText = value,
        data = { value },
        textColor = color,
        content = FieldTypeComposables.dateChip,
        onClick = {},
        )
    ClubSpacer()
}

/** Hands the result stored under [key] in the entry's saved state to [resultReceiver] whenever the entry resumes. */
class ResumeResultObserver(
    private val resultBackStackEntry: NavBackStackEntry,
    private val key: String,
    private val resultReceiver: (Any) -> Unit,
) : LifecycleEventObserver {
    /**
     * Acts only on ON_RESUME with the key present. The value is not removed from the saved state,
     * so each later resume hands the same value over again.
     */
    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        if (event == Lifecycle.Event.ON_RESUME && resultBackStackEntry.savedStateHandle.contains(key)) {
            // A key stored with a null value passes contains, but the non-null assertion then
            // throws.
            val result = resultBackStackEntry.savedStateHandle.get<Any>(key)!!
            resultReceiver(result)
        }
    }
}

/**
 * Compose calls dispose when the DisposableEffect ends, and it removes the observer from the same
 * entry lifecycle it was added to.
 */
class ResultObserverDisposable(
    private val resultBackStackEntry: NavBackStackEntry,
    private val observer: LifecycleEventObserver,
) : DisposableEffectResult {
    override fun dispose() {
        resultBackStackEntry.lifecycle.removeObserver(observer)
    }
}

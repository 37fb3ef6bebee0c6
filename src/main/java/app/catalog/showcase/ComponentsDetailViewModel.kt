/*
 * Backs a component showcase detail screen: handleIntent turns each ViewIntent into either a
 * copy-based update of the single ViewState or a call on the navigator. The initial state comes
 * from the DetailRoute arguments saved in the SavedStateHandle plus the seconds left until
 * 23:59:59 local time. A ticker started at construction lowers that countdown by one on each
 * emission. The date field is checked only when ValidateCode arrives, by RegistryValidator,
 * DateInputFormatter and AgeValidator in turn, and the result lands in birthdayError.
 */
package app.catalog.showcase

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import androidx.navigation.toRoute
import app.core.ui.DispatcherProvider
import app.core.ui.StateViewModel
import app.deals4.Deal
import app.birthday.BirthdayErrors
import app.navigation5.AppNavigator
import app.navigation5.AppNavigator.PopMode
import app.navigation4.DetailRoute
import app.ui.components.ChipGroup
import app.ui.components.Countdown
import input.DateInputFormatter
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.datetime.TimeZone
import kotlinx.datetime.toInstant
import kotlinx.datetime.toKotlinLocalDateTime
import Ve.AgeValidator
import Ve.RegistryValidator
import Ve.ValidationResult
import java.time.LocalDate
import kotlin.time.Clock

class ComponentsDetailViewModel(
    private val savedStateHandle: SavedStateHandle,
    private val navigator: AppNavigator,
    private val dispatchers: DispatcherProvider,
) : StateViewModel<ComponentsDetailViewModel.ViewState, ComponentsDetailViewModel.ViewIntent>() {

    /**
     * Decoded once at construction, so later changes to the saved state are not seen here;
     * createInitialState reads typeLabel from it.
     */
    private val args = savedStateHandle.toRoute<DetailRoute>()

    private val validator = RegistryValidator()
    private val formatter = DateInputFormatter()

    // The countdown ticks for the whole lifetime of the view model.
    init {
        // Runs after the property initializers above it, because Kotlin runs initializers and init
        // blocks in declaration order. The returned Job is not kept, so the ticker stops only when
        // viewModelScope is cancelled.
        startTicker()
    }

    /**
     * Runs only when ValidateCode arrives, not on every keystroke. Any result other than Valid
     * sets FIRST. A Valid value whose ISO conversion is null, or whose age check is not Invalid,
     * leaves birthdayError unchanged.
     */
    private fun checkDealCode() {
        // Null or blank input is skipped entirely, so the later !! on the same field cannot meet
        // null.
        if (!currentState.dateTextFieldValue.isNullOrBlank()) {
            when (validator.validate(currentState.dateTextFieldValue!!)) {
                is ValidationResult.Valid -> {
                    val isoDate = formatter.toIsoDateString(currentState.dateTextFieldValue!!)
                    isoDate?.let {
                        val ageValidator = AgeValidator()
                        val ageSheetRule = ageValidator.validateAge(it)
                        // Only an Invalid age result sets SECOND; a successful check does not
                        // clear an earlier error. Clearing happens in the UpdateDateTextField
                        // branch.
                        if (ageSheetRule is ValidationResult.Invalid) {
                            updateState { it.copy(birthdayError = BirthdayErrors.SECOND) }
                        }
                    }
                }

                else -> updateState { it.copy(birthdayError = BirthdayErrors.FIRST) }
            }
        }
    }

    fun handleIntent(intent: ViewIntent) {
        when (intent) {
            is ViewIntent.NavigateBack -> navigator.navigateBack(true)
            is ViewIntent.UpdateEnabledTextField ->
                updateState {
                    it.copy(
                        enabledTextFieldValue = intent.value,
                    )
                }

            is ViewIntent.UpdateErrorTextField ->
                updateState {
                    it.copy(
                        errorTextFieldValue = intent.value,
                        errorText = "Error message",
                    )
                }

            is ViewIntent.UpdateDateTextField ->
                updateState {
                    // Stores the field through formatter.digitsOnly, and each edit resets
                    // birthdayError to null so a stale result does not stay shown.
                    it.copy(
                        dateTextFieldValue = formatter.digitsOnly(intent.value),
                        birthdayError = null,
                    )
                }

            is ViewIntent.ValidateCode -> checkDealCode()
            is ViewIntent.UpdateLeadingIconTextField ->
                updateState {
                    it.copy(
                        leadingIconTextFieldValue = intent.value,
                    )
                }

            is ViewIntent.UpdateLeadingIconErrorTextField ->
                updateState {
                    // The error text appears only while the field is non-empty; an empty value
                    // sets it back to null. The trailing-icon branch below does the same.
                    it.copy(
                        leadingIconErrorTextFieldValue = intent.value,
                        leadingIconErrorText = "Error message".takeIf { intent.value.isNotEmpty() },
                    )
                }

            is ViewIntent.UpdateTrailingIconTextField ->
                updateState {
                    it.copy(
                        trailingIconTextFieldValue = intent.value,
                    )
                }

            is ViewIntent.UpdateTrailingIconErrorTextField ->
                updateState {
                    it.copy(
                        trailingIconErrorTextFieldValue = intent.value,
                        trailingIconErrorText = "Error message".takeIf { intent.value.isNotEmpty() },
                    )
                }

            is ViewIntent.ChipSelected -> updateState { it.copy(chipSelected = intent.value) }
            is ViewIntent.ChipsSelected -> updateState { it.copy(chipsSelected = intent.chips) }
            is ViewIntent.DateSelected -> updateState { it.copy(datePickerDate = intent.date ?: Clock.System.now().toEpochMilliseconds()) }
            is ViewIntent.NavigateToDealRedeemScreen ->
                navigator.brivaRo.navigateToDealRedeemScreen(
                    redeemChannel = intent.redeemChannel,
                    dealType = intent.dealType,
                    code = intent.code,
                )

            is ViewIntent.NavigateToStickyButtonScreenDemo ->
                navigator.components.navigateToStickyButtonDemoScreen(intent.shortContent, popMode = PopMode.PopCurrent)

            is ViewIntent.RefreshComponents ->
                navigator.components.navigateToFormattersDemoScreen(
                    popMode = PopMode.PopCurrent,
                )

            is ViewIntent.HideComponents ->
                navigator.components.navigateToStatusDemoScreen(
                    popMode = PopMode.PopCurrent,
                )

            is ViewIntent.ShowComponents ->
                navigator.components.navigateToHtmlTextDemoScreen(
                    popMode = PopMode.PopCurrent,
                )
        }
    }

    /**
     * The when in handleIntent has no else branch, so a new subclass needs its own branch there.
     */
    sealed class ViewIntent {
        data class UpdateEnabledTextField(
            val value: String,
        ) : ViewIntent()

        data class UpdateErrorTextField(
            val value: String,
        ) : ViewIntent()

        data class UpdateDateTextField(
            val value: String,
        ) : ViewIntent()

        object ValidateCode : ViewIntent()

        data class UpdateLeadingIconTextField(
            val value: String,
        ) : ViewIntent()

        data class UpdateLeadingIconErrorTextField(
            val value: String,
        ) : ViewIntent()

        data class UpdateTrailingIconTextField(
            val value: String,
        ) : ViewIntent()

        data class UpdateTrailingIconErrorTextField(
            val value: String,
        ) : ViewIntent()

        data class ChipSelected(
            val value: Int?,
        ) : ViewIntent()

        data class NavigateToDealRedeemScreen(
            val dealType: Deal.DealKind,
            val redeemChannel: Deal.Channel,
            val code: String?,
        ) : ViewIntent()

        data class NavigateToStickyButtonScreenDemo(val shortContent: Boolean) : ViewIntent()

        object NavigateBack : ViewIntent()

        object RefreshComponents : ViewIntent()

        object HideComponents : ViewIntent()

        object ShowComponents : ViewIntent()

        data class ChipsSelected(
            val chips: List<ChipGroup.OcmChipGroupItem>?,
        ) : ViewIntent()

        data class DateSelected(
            val date: Long?,
        ) : ViewIntent()
    }

    /**
     * type is the only field without a default, so it must be supplied. remainingCountdownTime
     * counts seconds and datePickerDate counts epoch milliseconds.
     */
    data class ViewState(
        val type: ComponentCategory,
        val enabledTextFieldValue: String = "",
        val errorTextFieldValue: String = "",
        val errorText: String? = null,
        val leadingIconTextFieldValue: String = "",
        val leadingIconErrorTextFieldValue: String = "",
        val leadingIconErrorText: String? = null,
        val trailingIconTextFieldValue: String = "",
        val trailingIconErrorTextFieldValue: String = "",
        val trailingIconErrorText: String? = null,
        val dateTextFieldValue: String? = null,
        val birthdayError: Int? = null,
        val currentDropdownSelectedIndex: Int = -1,
        val chipSelected: Int? = null,
        val remainingCountdownTime: Long = 0L,
        val chipsSelected: List<ChipGroup.OcmChipGroupItem>? = null,
        val datePickerDate: Long? = null,
    )

    /**
     * Seconds left from now until 23:59:59 today. Both LocalDate.now() and
     * TimeZone.currentSystemDefault() use the system zone, so date and offset agree. Example: at
     * 23:58:00.400 the gap is 118600 ms, which gives 118 after truncating division.
     */
    private fun secondsUntilEndOfDay(): Long {
        val targetTime = LocalDate.now().atTime(23, 59, 59)
        val endTimeMillis = (targetTime.toKotlinLocalDateTime().toInstant(TimeZone.currentSystemDefault()).toEpochMilliseconds())
        val nowMillis = System.currentTimeMillis()
        val millisLeft = endTimeMillis - nowMillis
        /**
         * Integer division truncates toward zero, so a partial second is dropped. Between 23:59:59
         * and the next second the result is 0, and it goes negative after that.
         */
        return millisLeft / 1000
    }

    /**
     * The !! throws if no ComponentCategory has a label equal to args.typeLabel, so the route must
     * carry an existing label.
     */
    override fun createInitialState(): ViewState {
        return ViewState(
            type = ComponentCategory.entries.find { it.label == args.typeLabel }!!,
            remainingCountdownTime = secondsUntilEndOfDay(),
        )
    }

    private fun startTicker(): Job {
        // flowOn moves only the upstream ticker flow onto the IO dispatcher; the onEach body and
        // the state update run in viewModelScope's context.
        return Countdown.getTickerFlow().flowOn(dispatchers.ioDispatcher).onEach {
            // Reads the current value before updateState and clamps at zero. From 1 it becomes 0;
            // from 0 it computes -1 and stores 0, so later ticks keep it at 0.
            val updatedTime = (currentState.remainingCountdownTime - 1)
            updateState { s ->
                s.copy(
                    remainingCountdownTime = if (updatedTime <= 0) 0 else updatedTime,
                )
            }
        }.launchIn(viewModelScope)
    }
}

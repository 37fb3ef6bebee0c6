/*
 * Base ViewModel that keeps screen state in a MutableStateFlow. Subclasses change it only through
 * updateState or reload, and observers read it as a StateFlow.
 */
package app.core.ui

import androidx.lifecycle.ViewModel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update

abstract class StateViewModel<ViewState, ViewIntent> : ViewModel() {
    /**
     * Lazy, so createInitialState runs on first access, after the subclass constructor has
     * finished, and not during base-class init.
     */
    private val lazyState by lazy { createState(this) }
    private val mutableState: MutableStateFlow<ViewState> get() = lazyState
    val state: StateFlow<ViewState> get() = mutableState
    val currentState: ViewState get() = state.value!!

    var loading: (() -> Boolean)? = null

    abstract fun createInitialState(): ViewState

    private fun createState(viewModel: StateViewModel<ViewState, ViewIntent>): MutableStateFlow<ViewState> {
        return MutableStateFlow(viewModel.createInitialState())
    }

    fun reload() {
        mutableState.value = createInitialState()
    }

    protected fun updateState(update: (ViewState) -> ViewState) {
        mutableState.update(update)
    }
}

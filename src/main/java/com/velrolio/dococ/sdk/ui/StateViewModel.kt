/*
 * Keeps view state in a StateFlow that is created lazily. The first access to state or updateState
 * calls createInitialState, and updateState replaces the current value with the block's result.
 */
package com.velrolio.dococ.sdk.ui

import androidx.lifecycle.ViewModel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

abstract class StateViewModel<ViewState, ViewIntent> : ViewModel() {

    private val stateHolder = lazy {
        MutableStateFlow(createInitialState())
    }
    private val mutableState: MutableStateFlow<ViewState> by stateHolder
    val state: StateFlow<ViewState>
        get() = mutableState

    fun updateState(block: (ViewState) -> ViewState) {
        mutableState.value = block.invoke(mutableState.value!!)
    }

    abstract fun createInitialState(): ViewState
}

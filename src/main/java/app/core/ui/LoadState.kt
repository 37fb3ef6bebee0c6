/*
 * Load status for a screen. fromResult maps each Resource subtype to a state and never yields
 * Initial.
 */
package app.core.ui

import app.core.Resource

enum class LoadState {
    Initial,
    Loading,
    Success,
    Error;

    companion object {
        fun fromResult(result: Resource<*>): LoadState {
            return when (result) {
                is Resource.Loading -> Loading
                is Resource.Success -> Success
                is Resource.Error -> Error
            }
        }
    }
}

package app.startup2

/**
 * Wrapper for [StartUpStep].
 */
public data class StartUpStepWrapper(val startUpStep: StartUpStep)

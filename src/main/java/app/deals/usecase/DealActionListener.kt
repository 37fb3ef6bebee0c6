package app.deals.usecase

/** Listener for deal actions (activation, code changes, confirmation). */
interface DealActionListener {
    /** Called with the requested activation state. */
    fun onActivationChanged(state: ActivationState?)
    /** Called when the deal code changes. */
    fun onDealCodeChanged(code: String?)
    /** Called when the confirmation state changes. */
    fun onConfirmChanged(confirm: Boolean)
    /** Activation state for deal interaction. */
    enum class ActivationState { Activate, Deactivate }
}

package app.deals.usecase

import app.deals4.DealDetailResponse
import app.memorise.UseCase

/** Observes a deal detail; the setters choose what the next observe() loads. */
abstract class PoiUseCase : UseCase<DealDetailResponse>() {
    abstract fun onRefreshed(forceRefresh: Boolean)
    abstract fun showError(dealId: String)
    abstract fun setLoading(loading: Boolean)
    abstract fun updateAddPois(value: Boolean)
}

package app.deals.usecase

import app.deals4.DealResponse
import app.memorise.UseCase

/** Observes the deal response; the listener calls set what the next observe() applies. */
abstract class DealSyncUseCase : UseCase<DealResponse>(), DealActionListener

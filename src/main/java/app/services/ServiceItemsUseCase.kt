/*
 * Abstract base that fixes the shared UseCase contract to a ServiceItems result.
 */
package app.services

import app.deals.adapter.ServiceItems
import app.memorise.UseCase

abstract class ServiceItemsUseCase : UseCase<ServiceItems>()

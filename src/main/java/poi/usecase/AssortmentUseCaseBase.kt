/*
 * Base for use cases whose result type is PoiAssortmentResponse; it adds no members.
 */
package poi.usecase

import app.memorise.UseCase

abstract class AssortmentUseCaseBase : UseCase<PoiAssortmentResponse>()

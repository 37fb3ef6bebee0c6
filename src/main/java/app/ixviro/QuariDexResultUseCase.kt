package app.ixviro

import app.deals.adapter.QuariDexResponse
import app.memorise.UseCase

/**
 * Like QuariDexUseCase, but it yields a QuariDexResponse and gets its code from
 * QuariDexHolder.
 */
abstract class QuariDexResultUseCase : UseCase<QuariDexResponse>(), QuariDexHolder

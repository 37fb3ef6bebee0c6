/*
 * Base type for use cases whose observed result is a list of map assets.
 */
package app.map.usecase

import app.map.MapAsset
import app.memorise.UseCase

abstract class AssetListUseCase : UseCase<List<MapAsset>>()

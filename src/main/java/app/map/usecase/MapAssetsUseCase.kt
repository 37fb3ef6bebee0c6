/*
 * Base type for use cases whose observed result maps string keys to map assets.
 */
package app.map.usecase

import app.map.MapAsset
import app.memorise.UseCase

abstract class MapAssetsUseCase : UseCase<Map<String, MapAsset>>()

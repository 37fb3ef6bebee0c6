package app.startup3

import Bk.Clock
import app.core.KeyValueStore
import app.core.Resource
import app.core.createResultFlow
import sk.Flow

public class ConsumeFirstV2OpenFlagUseCase(private val keyValueStore: KeyValueStore) :
  FlagUseCase() {
  public override fun observe(): Flow<Resource<Boolean>> {
    return createResultFlow {
      val firstV2OpenTimeStamp = keyValueStore.getLong2("firstV2OpenTimeStamp")
      // Records the first-open time only once, so later calls find it stored.
      if (firstV2OpenTimeStamp == null) {
        keyValueStore.put("firstV2OpenTimeStamp", Clock.System.now().toEpochMilliseconds())
      }
      // True only when no timestamp existed before this call.
      firstV2OpenTimeStamp == null
    }
  }
}

/*
 * Reports true on the first observation made while the store has no timestamp, and records the
 * current time so that later observations report false.
 */
package app.startup3

import kotlin.time.Clock
import app.core.KeyValueStore
import app.core.Resource
import app.core.createResultFlow
import kotlinx.coroutines.flow.Flow

public class ConsumeFirstV2OpenFlagUseCase(private val keyValueStore: KeyValueStore) :
  FlagUseCase() {
  public override fun observe(): Flow<Resource<Boolean>> {
    return createResultFlow {
      // A missing key is the only sign of a first run that the code checks.
      val firstV2OpenTimeStamp = keyValueStore.getLong("firstV2OpenTimeStamp")
      if (firstV2OpenTimeStamp == null) {
        keyValueStore.put("firstV2OpenTimeStamp", Clock.System.now().toEpochMilliseconds())
      }
      // Uses the value read before the write, so the first call yields true and later calls yield
      // false while the key stays stored.
      firstV2OpenTimeStamp == null
    }
  }
}

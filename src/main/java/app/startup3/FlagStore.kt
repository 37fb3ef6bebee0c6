package app.startup3

import app.startup2.StartUpStep

/**
 * Flag and value storage, plus registering a StartUpStep listener.
 */
public interface FlagStore {
  public fun putFlag(flag: Boolean)

  public fun removeFlag(key: String)

  public fun addListener(startUpStep: StartUpStep)

  public fun clearValue(key: String)

  public fun removeValue(key: String)
}

/*
 * Holds one queued serialized event with its enqueue and dispatch times.
 */
package app.database

public data class EventQueue(
  public val id: String,
  public val serializedEvent: String,
  public val enqueueDate: Long,
  public val dispatchDate: Long,
)

/*
 * Runs the SQL for the EventQueue table through a SqlDriver. After each write it calls
 * notifyQueries with the table name, so any query watching EventQueue is re-run. A row counts as
 * undispatched while its dispatchDate is 0. getUndispatched reads those rows, markDispatched
 * stamps them with a time, and resetStale sets earlier stamps back to 0.
 */
package app.database

import app.cash.sqldelight.ExecutableQuery
import app.cash.sqldelight.Query
import app.cash.sqldelight.TransacterImpl
import app.cash.sqldelight.db.SqlDriver

public class EventQueueQueries(
  driver: SqlDriver,
) : TransacterImpl(driver) {
  public fun clear() {
    // Removes every row with no condition, then notifies so that watching queries see the empty
    // table.
    driver.execute(-952204309, """DELETE FROM EventQueue""", 0)
    notifyQueries(-952204309) { emit ->
      emit("EventQueue")
    }
  }

  public fun getUndispatched(): ExecutableQuery<EventQueue> = getUndispatched(::createItem)

  /**
   * Builds a Query that listens on EventQueue, so every write in this class triggers its
   * listeners; the !! calls expect all four columns to be non-null.
   */
  public fun <T : Any> getUndispatched(mapper: (
    id: String,
    serializedEvent: String,
    enqueueDate: Long,
    dispatchDate: Long,
  ) -> T): ExecutableQuery<T> = Query(1457320093, arrayOf("EventQueue"), driver, "EventQueue.sq",
      "getUndispatched",
      """SELECT EventQueue.id, EventQueue.serializedEvent, EventQueue.enqueueDate, EventQueue.dispatchDate FROM EventQueue WHERE dispatchDate = 0""") { cursor ->
    mapper(
      cursor.getString(0)!!,
      cursor.getString(1)!!,
      cursor.getLong(2)!!,
      cursor.getLong(3)!!
    )
  }

  private fun createItem(
    id: String,
    serializedEvent: String,
    enqueueDate: Long,
    dispatchDate: Long,
  ): EventQueue = EventQueue(
    id,
    serializedEvent,
    enqueueDate,
    dispatchDate
  )

  /**
   * The bound value is compared with stored dispatch times, so it acts as a cutoff. With 1000, a
   * row at 500 goes back to 0, a row at 2000 stays, and a row already at 0 stays 0.
   */
  public fun resetStale(maxAgeMs: Long) {
    driver.execute(-608188853, """UPDATE EventQueue SET dispatchDate = 0 WHERE dispatchDate < ?""",
        1) {
      bindLong(0, maxAgeMs)
    }
    notifyQueries(-608188853) { emit ->
      emit("EventQueue")
    }
  }

  /**
   * Stamps every row still at 0 in a single statement; passing 0 as nowMs leaves them all
   * undispatched.
   */
  public fun markDispatched(nowMs: Long) {
    driver.execute(-1098910028, """UPDATE EventQueue SET dispatchDate = ? WHERE dispatchDate = 0""",
        1) {
      bindLong(0, nowMs)
    }
    notifyQueries(-1098910028) { emit ->
      emit("EventQueue")
    }
  }

  public fun upsert(
    serializedEvent: String,
    enqueueDate: Long,
    dispatchDate: Long,
    id: String,
  ) {
    // Updates an existing row, then inserts it if it was not there yet.
    transaction {
      // For a new id this update matches no row and the insert below adds it. For an existing id
      // the update rewrites the row and the insert is skipped if it conflicts.
      driver.execute(1459443339, """
          |UPDATE EventQueue
          |    SET serializedEvent = ?,
          |        enqueueDate = ?,
          |        dispatchDate = ?
          |    WHERE id = ?
          """.trimMargin(), 4) {
        bindString(0, serializedEvent)
        bindLong(1, enqueueDate)
        bindLong(2, dispatchDate)
        bindString(3, id)
      }
      driver.execute(1459443340, """
          |INSERT OR IGNORE INTO EventQueue (id, serializedEvent, enqueueDate, dispatchDate)
          |    VALUES (?, ?, ?, ?)
          """.trimMargin(), 4) {
        bindString(0, id)
        bindString(1, serializedEvent)
        bindLong(2, enqueueDate)
        bindLong(3, dispatchDate)
      }
    }
    notifyQueries(-1482278566) { emit ->
      emit("EventQueue")
    }
  }

  public fun deleteById(id: String) {
    driver.execute(-1331806411, """DELETE FROM EventQueue WHERE id = ?""", 1) {
      bindString(0, id)
    }
    notifyQueries(-1331806411) { emit ->
      emit("EventQueue")
    }
  }

  /**
   * Filters on enqueueDate, not dispatchDate, so rows enqueued before the cutoff are removed
   * whether or not they were dispatched.
   */
  public fun deleteOlderThan(maxAgeMs: Long) {
    driver.execute(1090411523, """DELETE FROM EventQueue WHERE enqueueDate < ?""", 1) {
      bindLong(0, maxAgeMs)
    }
    notifyQueries(1090411523) { emit ->
      emit("EventQueue")
    }
  }
}

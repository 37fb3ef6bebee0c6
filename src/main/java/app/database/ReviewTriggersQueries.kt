/*
 * Keeps a count and a last timestamp per id in the ReviewTriggers table, running SQL through a
 * SqlDriver. It calls notifyQueries with the table name after each write. increment runs an update
 * and then an insert inside one transaction, and getCountOf reads one count through a private
 * query class that binds the id when it runs.
 */
package app.database

import app.cash.sqldelight.ExecutableQuery
import app.cash.sqldelight.TransacterImpl
import app.cash.sqldelight.db.QueryResult
import app.cash.sqldelight.db.SqlCursor
import app.cash.sqldelight.db.SqlDriver

public class ReviewTriggersQueries(
  driver: SqlDriver,
) : TransacterImpl(driver) {
  public fun deleteOlderThan(timestamp: Long) {
    driver.execute(-1502499589, """DELETE FROM ReviewTriggers WHERE timestamp < ?""", 1) {
      bindLong(0, timestamp)
    }
    notifyQueries(-1502499589) { emit ->
      emit("ReviewTriggers")
    }
  }

  public fun getCountOf(id: String): ExecutableQuery<Long> = CountOfQuery(id) { cursor ->
    cursor.getLong(0)!!
  }

  public fun increment(timestamp: Long, id: String) {
    // Bumps the count of an existing trigger, or starts it at 1.
    transaction {
      // On the first call for an id this updates nothing and the insert writes count 1. On the
      // second call it raises the count to 2 and refreshes the timestamp, and the insert is
      // skipped if it conflicts.
      driver.execute(-2039653105, """
          |UPDATE ReviewTriggers
          |    SET count = count + 1,
          |        timestamp = ?
          |    WHERE id = ?
          """.trimMargin(), 2) {
        bindLong(0, timestamp)
        bindString(1, id)
      }
      driver.execute(-2039653104, """
          |INSERT OR IGNORE INTO ReviewTriggers (id, count, timestamp)
          |    VALUES (?, 1, ?)
          """.trimMargin(), 2) {
        bindString(0, id)
        bindLong(1, timestamp)
      }
    }
    notifyQueries(967708894) { emit ->
      emit("ReviewTriggers")
    }
  }

  public fun clear() {
    driver.execute(1527244239, """DELETE FROM ReviewTriggers""", 0)
    notifyQueries(1527244239) { emit ->
      emit("ReviewTriggers")
    }
  }

  public fun deleteById(id: String) {
    driver.execute(-1430598256, """DELETE FROM ReviewTriggers WHERE id = ?""", 1) {
      bindString(0, id)
    }
    notifyQueries(-1430598256) { emit ->
      emit("ReviewTriggers")
    }
  }

  /**
   * Declared inner so it can reach the enclosing driver. As an ExecutableQuery it registers no
   * listeners, so notifications do not re-run it, and an id with no row yields no result.
   */
  private inner class CountOfQuery<out T : Any>(
    private val id: String,
    mapper: (SqlCursor) -> T,
  ) : ExecutableQuery<T>(mapper) {
    override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> =
        driver.executeQuery(330595415, """SELECT count FROM ReviewTriggers WHERE id = ?""", mapper, 1) {
      bindString(0, id)
    }

    override fun toString(): String = "ReviewTriggers.sq:getCountOf"
  }
}

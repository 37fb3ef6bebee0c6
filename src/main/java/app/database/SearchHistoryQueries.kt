/*
 * Runs SQL against the SearchHistory table through a SqlDriver: two deletes, one insert, one
 * update and two SELECT queries filtered by term and subject type. Each write calls notifyQueries
 * with "SearchHistory". Each SELECT is a Query whose listeners register under that same table
 * name, so live results re-run after any write made through this class. SELECT rows come back
 * newest id first. They are mapped either by a caller's lambda or into SearchHistory objects.
 */
package app.database

import app.cash.sqldelight.Query
import app.cash.sqldelight.TransacterImpl
import app.cash.sqldelight.db.QueryResult
import app.cash.sqldelight.db.SqlCursor
import app.cash.sqldelight.db.SqlDriver

class SearchHistoryQueries(
  driver: SqlDriver,
) : TransacterImpl(driver) {
  public fun deleteById(id: Long) {
    driver.execute(655430847, """DELETE FROM SearchHistory WHERE id = ?""", 1) {
          bindLong(0, id)
        }
    notifyQueries(655430847) { emit ->
          emit("SearchHistory")
        }
  }

  /**
   * The comparison is strict. With a cutoff of 1000, a row stamped 999 is removed and a row
   * stamped 1000 is kept.
   */
  public fun deleteOlderThan(timestamp: Long) {
    driver.execute(746903254, """DELETE FROM SearchHistory WHERE timestamp < ?""", 1) {
          bindLong(0, timestamp)
        }
    notifyQueries(746903254) { emit ->
          emit("SearchHistory")
        }
  }

  /**
   * Backs getItemIgnoreCase. The term is bound to LIKE with no wildcards added, so it matches the
   * whole stored term. SQLite's LIKE ignores ASCII case, so "cafe" matches "Cafe" but not "cafe
   * bar", unless the caller puts % or _ in the term.
   */
  private inner class SearchByTermQuery<out T : Any>(
    public val subjectTerm: String,
    public val subjectType: String,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(mapper) {
    /**
     * Registering under "SearchHistory" is what lets the notifyQueries calls in the write methods
     * reach this query and make it re-run.
     */
    override fun addListener(listener: Query.Listener) {
      driver.addListener("SearchHistory", listener = listener)
    }

    override fun removeListener(listener: Query.Listener) {
      driver.removeListener("SearchHistory", listener = listener)
    }

    override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> =
        driver.executeQuery(805460215,
        """SELECT SearchHistory.id, SearchHistory.subjectId, SearchHistory.subjectTerm, SearchHistory.subjectType, SearchHistory.timestamp FROM SearchHistory WHERE subjectTerm LIKE ? AND subjectType = ? ORDER BY id DESC""", mapper, 2) {
      bindString(0, subjectTerm)
      bindString(1, subjectType)
    }

    override fun toString(): String = "SearchHistory.sq:getItemIgnoreCase"
  }

  /**
   * The cursor is read by position in SELECT column order (id, subjectId, subjectTerm,
   * subjectType, timestamp). subjectId is the only column read as nullable; the others are forced
   * non-null with !!.
   */
  public fun <T : Any> getItemIgnoreCase(
    subjectTerm: String,
    subjectType: String,
    mapper: (
      id: Long,
      subjectId: String?,
      subjectTerm: String,
      subjectType: String,
      timestamp: Long,
    ) -> T,
  ): Query<T> = SearchByTermQuery(subjectTerm, subjectType) { cursor ->
    mapper(
      cursor.getLong(0)!!,
      cursor.getString(1),
      cursor.getString(2)!!,
      cursor.getString(3)!!,
      cursor.getLong(4)!!
    )
  }

  public fun getItemIgnoreCase(subjectTerm: String, subjectType: String): Query<SearchHistory> =
      getItemIgnoreCase(subjectTerm, subjectType) { id, subjectId, subjectTerm_, subjectType_,
        timestamp ->
    SearchHistory(
      id,
      subjectId,
      subjectTerm_,
      subjectType_,
      timestamp
    )
  }

  /**
   * Backs getSearchHistory. It wraps the bound term in '%' on both sides, so it matches a
   * substring. For example, "caf" matches "My cafe" and "CAFE", because LIKE ignores ASCII case.
   */
  private inner class SearchHistoryQuery<out T : Any>(
    public val subjectTerm: String,
    public val subjectType: String,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(mapper) {
    override fun addListener(listener: Query.Listener) {
      driver.addListener("SearchHistory", listener = listener)
    }

    override fun removeListener(listener: Query.Listener) {
      driver.removeListener("SearchHistory", listener = listener)
    }

    override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> =
        driver.executeQuery(1324969002,
        """SELECT SearchHistory.id, SearchHistory.subjectId, SearchHistory.subjectTerm, SearchHistory.subjectType, SearchHistory.timestamp FROM SearchHistory WHERE subjectTerm LIKE '%' || ? || '%' AND subjectType = ? ORDER BY id DESC""", mapper, 2) {
      bindString(0, subjectTerm)
      bindString(1, subjectType)
    }

    override fun toString(): String = "SearchHistory.sq:getSearchHistory"
  }

  public fun <T : Any> getSearchHistory(
    subjectTerm: String,
    subjectType: String,
    mapper: (
      id: Long,
      subjectId: String?,
      subjectTerm: String,
      subjectType: String,
      timestamp: Long,
    ) -> T,
  ): Query<T> = SearchHistoryQuery(subjectTerm, subjectType) { cursor ->
    mapper(
      cursor.getLong(0)!!,
      cursor.getString(1),
      cursor.getString(2)!!,
      cursor.getString(3)!!,
      cursor.getLong(4)!!
    )
  }

  public fun getSearchHistory(subjectTerm: String, subjectType: String): Query<SearchHistory> =
      getSearchHistory(subjectTerm, subjectType) { id, subjectId, subjectTerm_, subjectType_,
        timestamp ->
    SearchHistory(
      id,
      subjectId,
      subjectTerm_,
      subjectType_,
      timestamp
    )
  }

  /**
   * INSERT OR IGNORE skips, without an error, any row that would break a table constraint, yet
   * listeners are still notified. A null subjectId is bound as SQL NULL. The notification runs
   * only after the transaction block has finished.
   */
  public fun insertSearchHistory(
    subjectId: String?,
    subjectTerm: String,
    subjectType: String,
    timestamp: Long,
  ) {
    transaction {
      driver.execute(-1769071042,
          """
      |INSERT OR IGNORE INTO SearchHistory (subjectId, subjectTerm, subjectType, timestamp)
      |    VALUES (?, ?, ?, ?)
          """.trimMargin(), 4) {
            bindString(0, subjectId)
            bindString(1, subjectTerm)
            bindString(2, subjectType)
            bindLong(3, timestamp)
          }
    }
    notifyQueries(807096781) { emit ->
      emit("SearchHistory")
    }
  }

  /**
   * The row must match both id and subjectType. If the type differs, nothing changes, but
   * listeners are still notified.
   */
  public fun updateSearchTerm(
    newText: String,
    timestamp: Long,
    id: Long,
    subjectType: String,
  ) {
    driver.execute(1152042973,
        """UPDATE SearchHistory SET subjectTerm = ?, timestamp = ? WHERE id = ? AND subjectType = ?""",
        4) {
          bindString(0, newText)
          bindLong(1, timestamp)
          bindLong(2, id)
          bindString(3, subjectType)
        }
    notifyQueries(1152042973) { emit ->
      emit("SearchHistory")
    }
  }
}

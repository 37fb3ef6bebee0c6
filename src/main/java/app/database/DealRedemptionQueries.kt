/*
 * Keeps deal redemptions in the DealRedemptionQueue table, where a dispatchDate of 0 marks a row
 * not yet stamped. selectUndispatched reads the rows still at 0, markUndispatched stamps them with
 * a time, resetDispatchOlderThan puts older stamps back to 0, and the delete methods remove rows
 * by id, by age or all at once. Each write ends with notifyQueries for the table name, so
 * listening queries built here re-run.
 */
package app.database

import app.cash.sqldelight.Query
import app.cash.sqldelight.TransacterImpl
import app.cash.sqldelight.db.SqlDriver

class DealRedemptionQueries(driver: SqlDriver) : TransacterImpl(driver) {
  public fun deleteOlderThan(maxAgeMs: Long) {
    // Removes rows whose enqueueDate is strictly below maxAgeMs; a row enqueued exactly at
    // maxAgeMs stays.
    driver.execute(
      identifier = 1312116346,
      "DELETE FROM DealRedemptionQueue WHERE enqueueDate < ?",
      parameters = 1,
    ) {
      bindLong(0, maxAgeMs)
    }
    notifyQueries(1312116346) { emit -> emit("DealRedemptionQueue") }
  }

  public fun deleteById(id: String) {
    driver.execute(
      identifier = 1042644365,
      "DELETE FROM DealRedemptionQueue WHERE id = ?",
      parameters = 1,
    ) {
      bindString(0, id)
    }
    notifyQueries(1042644365) { emit -> emit("DealRedemptionQueue") }
  }

  public fun deleteAll() {
    driver.execute(214858964, "DELETE FROM DealRedemptionQueue", 0)
    notifyQueries(214858964) { emit -> emit("DealRedemptionQueue") }
  }

  /**
   * Builds each row with the data class constructor; the !! calls in the mapper throw if a column
   * comes back NULL.
   */
  public fun selectUndispatched(): Query<DealRedemptionQueue> = selectUndispatchedMapped(::DealRedemptionQueue)

  public fun <T : Any> selectUndispatchedMapped(mapper: (
    id: String,
    dealId: String,
    enqueueDate: Long,
    dispatchDate: Long,
  ) -> T): Query<T> = Query(606000838, arrayOf("DealRedemptionQueue"), driver,
      "DealRedemptionQueue.sq", "getUndispatched",
      "SELECT DealRedemptionQueue.id, DealRedemptionQueue.dealId, DealRedemptionQueue.enqueueDate, DealRedemptionQueue.dispatchDate FROM DealRedemptionQueue WHERE dispatchDate = 0") { cursor ->
    mapper(
      cursor.getString(0)!!,
      cursor.getString(1)!!,
      cursor.getLong(2)!!,
      cursor.getLong(3)!!
    )
  }

  /**
   * Sets dispatchDate back to 0 wherever it is at most maxAgeMs, so those rows show up in
   * selectUndispatched again; with maxAgeMs 1000, a row stamped 900 becomes 0, a row stamped 1500
   * is kept, and rows already at 0 also match and stay 0.
   */
  public fun resetDispatchOlderThan(maxAgeMs: Long) {
    driver.execute(
      identifier = -2096906686,
      "UPDATE DealRedemptionQueue SET dispatchDate = 0 WHERE dispatchDate <= ?",
      parameters = 1,
    ) {
      bindLong(0, maxAgeMs)
    }
    notifyQueries(-2096906686) { emit -> emit("DealRedemptionQueue") }
  }

  /**
   * Stamps every row still at 0 with nowMs, so those rows drop out of selectUndispatched until a
   * reset puts them back to 0.
   */
  public fun markUndispatched(nowMs: Long) {
    driver.execute(
      identifier = -1659574435,
      "UPDATE DealRedemptionQueue SET dispatchDate = ? WHERE dispatchDate = 0",
      parameters = 1,
    ) {
      bindLong(0, nowMs)
    }
    notifyQueries(-1659574435) { emit -> emit("DealRedemptionQueue") }
  }

  public fun enqueue(
    dealId: String,
    enqueueDate: Long,
    dispatchDate: Long,
    id: String,
  ) {
    // Updates the existing row, then inserts it if it did not exist yet.
    transaction {
      // Both statements run inside one transaction, so they commit or roll back together.
      driver.execute(
        identifier = -2105140094,
        """
        |UPDATE DealRedemptionQueue
        |    SET dealId = ?,
        |        enqueueDate = ?,
        |        dispatchDate = ?
        |    WHERE id = ?
        """.trimMargin(),
        parameters = 4,
      ) {
        bindString(0, dealId)
        bindLong(1, enqueueDate)
        bindLong(2, dispatchDate)
        bindString(3, id)
      }
      // Binds id first here to follow the column list, while the update above binds id last.
      driver.execute(
        identifier = -2105140093,
        """
        |INSERT OR IGNORE INTO DealRedemptionQueue (id, dealId, enqueueDate, dispatchDate)
        |    VALUES (?, ?, ?, ?)
        """.trimMargin(),
        parameters = 4,
      ) {
        bindString(0, id)
        bindString(1, dealId)
        bindLong(2, enqueueDate)
        bindLong(3, dispatchDate)
      }
    }
    notifyQueries(1539707153) { emit -> emit("DealRedemptionQueue") }
  }
}

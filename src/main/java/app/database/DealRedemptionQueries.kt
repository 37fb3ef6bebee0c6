package app.database

import k4.g_2
import k4.i_2
import l4.d_2

class DealRedemptionQueries(driver: d_2) : i_2(driver) {
  /**
   * enqueueDate is compared directly with the argument, so pass a cutoff timestamp; rows enqueued
   * exactly at it are kept.
   */
  public fun deleteOlderThan(maxAgeMs: Long) {
    i().S0(
      identifier = 1312116346,
      "DELETE FROM DealRedemptionQueue WHERE enqueueDate < ?",
      parameters = 1
    ) {
      b(0, maxAgeMs)
    }
    j(1312116346) { emit -> emit("DealRedemptionQueue") }
  }

  public fun deleteById(id: String) {
    i().S0(
      identifier = 1042644365,
      "DELETE FROM DealRedemptionQueue WHERE id = ?",
      parameters = 1
    ) {
      k(0, id)
    }
    j(1042644365) { emit -> emit("DealRedemptionQueue") }
  }

  public fun deleteAll() {
    i().S0(214858964, "DELETE FROM DealRedemptionQueue", 0, null)
    j(214858964) { emit -> emit("DealRedemptionQueue") }
  }

  public fun selectUndispatched(): k4.c_2<DealRedemptionQueue> = selectUndispatchedMapped(::DealRedemptionQueue)

  /**
   * A dispatchDate of 0 marks a row as undispatched; a NULL in any column makes the !! mapping
   * throw.
   */
  public fun <T : Any> selectUndispatchedMapped(mapper: (
    id: String,
    dealId: String,
    enqueueDate: Long,
    dispatchDate: Long,
  ) -> T): k4.c_2<T> = k4.d_2.a(606000838, arrayOf("DealRedemptionQueue"), i(),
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
   * Rows dispatched at or before the cutoff return to the undispatched set: with cutoff 1500, a
   * row dispatched at 1000 becomes 0 again.
   */
  public fun resetDispatchOlderThan(maxAgeMs: Long) {
    i().S0(
      identifier = -2096906686,
      "UPDATE DealRedemptionQueue SET dispatchDate = 0 WHERE dispatchDate <= ?",
      parameters = 1
    ) {
      b(0, maxAgeMs)
    }
    j(-2096906686) { emit -> emit("DealRedemptionQueue") }
  }

  /**
   * Stamps every undispatched row with nowMs at once; passing 0 leaves them all undispatched.
   */
  public fun markUndispatched(nowMs: Long) {
    i().S0(
      identifier = -1659574435,
      "UPDATE DealRedemptionQueue SET dispatchDate = ? WHERE dispatchDate = 0",
      parameters = 1
    ) {
      b(0, nowMs)
    }
    j(-1659574435) { emit -> emit("DealRedemptionQueue") }
  }

  public fun enqueue(
    dealId: String,
    enqueueDate: Long,
    dispatchDate: Long,
    id: String,
  ) {
    // Updates the existing row, then inserts it if it did not exist yet.
    g_2.a_2.a(this, false, {
      i().S0(
        identifier = -2105140094,
        """
        |UPDATE DealRedemptionQueue
        |    SET dealId = ?,
        |        enqueueDate = ?,
        |        dispatchDate = ?
        |    WHERE id = ?
        """.trimMargin(),
        parameters = 4
      ) {
        k(0, dealId)
        b(1, enqueueDate)
        b(2, dispatchDate)
        k(3, id)
      }
      // OR IGNORE skips the insert only on a constraint conflict, so a unique id keeps this from
      // adding a second row. id is bound first here but last in the UPDATE.
      i().S0(
        identifier = -2105140093,
        """
        |INSERT OR IGNORE INTO DealRedemptionQueue (id, dealId, enqueueDate, dispatchDate)
        |    VALUES (?, ?, ?, ?)
        """.trimMargin(),
        parameters = 4
      ) {
        k(0, id)
        k(1, dealId)
        b(2, enqueueDate)
        b(3, dispatchDate)
      }
    }, 1, null)
    j(1539707153) { emit -> emit("DealRedemptionQueue") }
  }
}

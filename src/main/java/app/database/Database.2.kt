package app.database

import app.database.impl.newInstance
import app.database.impl.schema
import k4.g_2
import l4.d_2
import l4.f_2

public interface Database : g_2 {
  public val eventQueries: EventQueueQueries

  public val memorisedEntityQueries: MemorisedEntitiesQueries

  public val dealRedemptionQueries: DealRedemptionQueries

  public val counterQueries: InboxMessageQueries

  public val syncQueries: ReviewTriggersQueries

  public val watermarkQueries: SearchHistoryQueries

  public companion object DatabaseFactory {
    /**
     * Schema is a computed getter, so each read calls schema again instead of returning a stored
     * value.
     */
    public val Schema: f_2<l4.b_2.b_3<Unit>>
      get() = Database::class.schema

    public operator fun invoke(driver: d_2): Database = Database::class.newInstance(driver)
  }
}

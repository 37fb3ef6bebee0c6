/*
 * Declares a SQLDelight database interface that exposes six query groups. Its companion supplies
 * the schema and builds an instance from a driver. createDriver opens an Android SQLite file named
 * "ocm.db" with that schema and the app context.
 */
package app.database

import app.cash.sqldelight.Transacter
import app.cash.sqldelight.db.QueryResult
import app.cash.sqldelight.db.SqlDriver
import app.cash.sqldelight.db.SqlSchema
import app.cash.sqldelight.driver.android.AndroidSqliteDriver
import app.core.appContext
import app.database.impl.newInstance
import app.database.impl.schema

public interface Database : Transacter {
  public val eventQueries: EventQueueQueries

  public val memorisedEntityQueries: MemorisedEntitiesQueries

  public val dealRedemptionQueries: DealRedemptionQueries

  public val counterQueries: InboxMessageQueries

  public val syncQueries: ReviewTriggersQueries

  public val watermarkQueries: SearchHistoryQueries

  public companion object DatabaseFactory {
    public val Schema: SqlSchema<QueryResult.Value<Unit>>
      get() = Database::class.schema

    /**
     * Lets callers write Database(driver), as SqlDatabase does, instead of calling newInstance
     * directly.
     */
    public operator fun invoke(driver: SqlDriver): Database = Database::class.newInstance(driver)
  }
}

/**
 * The driver uses the schema passed here to create the tables the first time the database file is
 * opened.
 */
fun createDriver(): SqlDriver {
    return AndroidSqliteDriver(
        schema = Database.Schema,
        context = appContext,
        name = "ocm.db"
    )
}

/*
 * Builds the SQLDelight Database. DatabaseImpl gives one SqlDriver to TransacterImpl and to each
 * query class, so queries and transactions go through the same driver. The Schema object creates
 * six tables in a single create call at version 1, and its migrate does nothing for any pair of
 * versions. Other code reaches both only through the KClass<Database> extensions: schema sets up
 * the driver, then newInstance(driver) returns the database.
 */
package app.database.impl

import app.cash.sqldelight.TransacterImpl
import app.cash.sqldelight.db.AfterVersion
import app.cash.sqldelight.db.QueryResult
import app.cash.sqldelight.db.SqlDriver
import app.cash.sqldelight.db.SqlSchema
import app.database.Database
import app.database.DealRedemptionQueries
import app.database.EventQueueQueries
import app.database.InboxMessageQueries
import app.database.MemorisedEntitiesQueries
import app.database.ReviewTriggersQueries
import app.database.SearchHistoryQueries
import kotlin.reflect.KClass

/**
 * Hands out the same Schema object on every read.
 */
internal val KClass<Database>.schema: SqlSchema<QueryResult.Value<Unit>>
  get() = DatabaseImpl.Schema

/**
 * DatabaseImpl is private, so this extension is the only way to construct it from outside this
 * file.
 */
internal fun KClass<Database>.newInstance(driver: SqlDriver): Database = DatabaseImpl(driver)

/**
 * Each query property below is created once, at construction, from the driver passed in.
 */
private class DatabaseImpl(
  driver: SqlDriver,
) : TransacterImpl(driver), Database {
  override val eventQueries: EventQueueQueries = EventQueueQueries(driver)

  override val memorisedEntityQueries: MemorisedEntitiesQueries = MemorisedEntitiesQueries(driver)

  override val dealRedemptionQueries: DealRedemptionQueries = DealRedemptionQueries(driver)

  override val counterQueries: InboxMessageQueries = InboxMessageQueries(driver)

  override val syncQueries: ReviewTriggersQueries = ReviewTriggersQueries(driver)

  override val watermarkQueries: SearchHistoryQueries = SearchHistoryQueries(driver)

  public object Schema : SqlSchema<QueryResult.Value<Unit>> {
    // SQLDelight drivers compare the version stored in the database with this value to decide
    // between running create and running migrate.
    override val version: Long
      get() = 1

    override fun create(driver: SqlDriver): QueryResult.Value<Unit> {
      // The null identifier means the statement is not cached, and 0 is its parameter count.
      // trimMargin strips everything up to each pipe.
      driver.execute(null, """
          |CREATE TABLE DealRedemptionQueue (
          |    id TEXT NOT NULL PRIMARY KEY,
          |    dealId TEXT NOT NULL,
          |    enqueueDate INTEGER NOT NULL,
          |    dispatchDate INTEGER NOT NULL
          |)
          """.trimMargin(), 0)
      // Rows are keyed by id. The serialized event is stored as text, and both dates are required.
      driver.execute(null, """
          |CREATE TABLE EventQueue (
          |    id TEXT NOT NULL PRIMARY KEY,
          |    serializedEvent TEXT NOT NULL,
          |    enqueueDate INTEGER NOT NULL,
          |    dispatchDate INTEGER NOT NULL
          |)
          """.trimMargin(), 0)
      // Only id, title, body, receivedAt and updatedAt are NOT NULL. The deleted, seen and opened
      // INTEGER columns may be null, and so may all three action and title slots.
      driver.execute(null, """
          |CREATE TABLE InboxMessages (
          |    id TEXT NOT NULL PRIMARY KEY,
          |    title TEXT NOT NULL,
          |    body TEXT NOT NULL,
          |    receivedAt INTEGER NOT NULL,
          |    deleted INTEGER,
          |    seen INTEGER,
          |    opened INTEGER,
          |    imageUrl TEXT,
          |    updatedAt INTEGER NOT NULL,
          |    actionFirst TEXT,
          |    actionSecond TEXT,
          |    actionThird TEXT,
          |    titleFirst TEXT,
          |    titleSecond TEXT,
          |    titleThird TEXT,
          |    externalId TEXT,
          |    voucherCode TEXT,
          |    voucherTitle TEXT,
          |    voucherTermsOfUse TEXT,
          |    dealCarouselTitle TEXT,
          |    dealCarouselDeeplink TEXT
          |)
          """.trimMargin(), 0)
      // The key spans both columns, so the same entityId can appear once for each entityType.
      driver.execute(null, """
          |CREATE TABLE MemorisedEntities (
          |    entityId TEXT NOT NULL,
          |    entityType TEXT NOT NULL,
          |    updatedAt INTEGER NOT NULL,
          |    syncedAt INTEGER NOT NULL,
          |    PRIMARY KEY (entityId, entityType)
          |)
          """.trimMargin(), 0)
      driver.execute(null, """
          |CREATE TABLE ReviewTriggers (
          |    id TEXT NOT NULL PRIMARY KEY,
          |    count INTEGER NOT NULL,
          |    timestamp INTEGER NOT NULL
          |)
          """.trimMargin(), 0)
      // With AUTOINCREMENT, SQLite never reuses an id, even after the row is deleted. subjectId
      // may be null, but subjectTerm may not.
      driver.execute(null, """
          |CREATE TABLE SearchHistory (
          |    id INTEGER PRIMARY KEY AUTOINCREMENT,
          |    subjectId TEXT,
          |    subjectTerm TEXT NOT NULL,
          |    subjectType TEXT NOT NULL,
          |    timestamp INTEGER NOT NULL
          |)
          """.trimMargin(), 0)
      // The DDL runs synchronously, so the finished Unit result is returned here.
      return QueryResult.Unit
    }

    // Returns at once for every old/new version pair. It changes no table and invokes none of the
    // AfterVersion callbacks.
    override fun migrate(
      driver: SqlDriver,
      oldVersion: Long,
      newVersion: Long,
      vararg callbacks: AfterVersion,
    ): QueryResult.Value<Unit> = QueryResult.Unit
  }
}

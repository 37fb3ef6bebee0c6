/*
 * Keeps inbox messages in the InboxMessages table through a SQLDelight driver and serves them to
 * callers as InboxMessage values through StoreDatabase.InboxDao. Reads go through getAll or
 * getById, which build a Query whose cursor lambda passes the 21 columns by position into
 * mapInboxMessage; that function rebuilds the booleans and the nested actions, voucher and deal
 * carousel. Writes go the other way: upsert flattens a message into insert, which runs an UPDATE
 * and then an INSERT OR IGNORE inside one transaction. Each updateLocal and updateRemote method
 * forwards to one mark statement, which sets a single flag and stamps updatedAt.
 */
package app.database

import app.cash.sqldelight.Query
import app.cash.sqldelight.TransacterImpl
import app.cash.sqldelight.TransactionWithoutReturn
import app.cash.sqldelight.db.QueryResult
import app.cash.sqldelight.db.SqlCursor
import app.cash.sqldelight.db.SqlDriver
import app.deals.adapter.MessageActions
import app.inbox.model.InboxMessage
import app.inbox.model.InboxMessage.DealCarousel
import app.inbox.model.InboxMessage.MessageAction
import app.inbox.model.InboxMessage.Voucher
import app.search4.DealSearchFilters

/**
 * The InboxMessages queries and the inbox DAO over them (rows map to InboxMessage and back;
 * booleans are stored as 0/1 longs, up to three actions as flat link/title column pairs).
 * Every write below calls notifyQueries for the "InboxMessages" table after its statement, so live
 * Query objects on that table re-run and see the change.
 */
class InboxMessageQueries(
    driver: SqlDriver
) : TransacterImpl(driver), StoreDatabase.InboxDao {
  /**
   * Removes the row with this id; an unknown id deletes nothing, but listeners are still notified.
   */
  override fun deleteById(id: String) {
    // The integer is the statement identifier, and the same value is passed to notifyQueries. The
    // driver can cache prepared statements under this key, so each distinct SQL text needs its own
    // value.
    driver.execute(1_327_519_077, """DELETE FROM InboxMessages WHERE id = ?""", 1) {
          bindString(0, id)
        }
    notifyQueries(1_327_519_077) { emit ->
      emit("InboxMessages")
    }
  }

  /**
   * Empties the whole table; on an already empty table it still notifies listeners.
   */
  override fun deleteAll() {
    driver.execute(62_027_260, """DELETE FROM InboxMessages""", 0)
    notifyQueries(62_027_260) { emit ->
      emit("InboxMessages")
    }
  }

  /**
   * Builds a lazy Query, so no SQL runs until a caller executes it. The cursor indexes follow the
   * SELECT column order. Columns 0 to 3 and 8 are asserted non-null with !!, so a NULL stored in
   * one of them throws when that row is mapped.
   */
  fun <T : Any> getAll(mapper: (
    id: String,
    title: String,
    body: String,
    receivedAt: Long,
    deleted: Long?,
    seen: Long?,
    opened: Long?,
    imageUrl: String?,
    updatedAt: Long,
    actionFirst: String?,
    actionSecond: String?,
    actionThird: String?,
    titleFirst: String?,
    titleSecond: String?,
    titleThird: String?,
    externalId: String?,
    voucherCode: String?,
    voucherTitle: String?,
    voucherTermsOfUse: String?,
    dealCarouselTitle: String?,
    dealCarouselDeeplink: String?,
  ) -> T): Query<T> = Query(1_413_610_021, arrayOf("InboxMessages"), driver, "InboxMessages.sq",
      "getAll",
      """
  |SELECT InboxMessages.id, InboxMessages.title, InboxMessages.body, InboxMessages.receivedAt, InboxMessages.deleted, InboxMessages.seen, InboxMessages.opened, InboxMessages.imageUrl, InboxMessages.updatedAt, InboxMessages.actionFirst, InboxMessages.actionSecond, InboxMessages.actionThird, InboxMessages.titleFirst, InboxMessages.titleSecond, InboxMessages.titleThird, InboxMessages.externalId, InboxMessages.voucherCode, InboxMessages.voucherTitle, InboxMessages.voucherTermsOfUse, InboxMessages.dealCarouselTitle, InboxMessages.dealCarouselDeeplink FROM InboxMessages
  """.trimMargin()) { cursor ->
    mapper(
      cursor.getString(0)!!,
      cursor.getString(1)!!,
      cursor.getString(2)!!,
      cursor.getLong(3)!!,
      cursor.getLong(4),
      cursor.getLong(5),
      cursor.getLong(6),
      cursor.getString(7),
      cursor.getLong(8)!!,
      cursor.getString(9),
      cursor.getString(10),
      cursor.getString(11),
      cursor.getString(12),
      cursor.getString(13),
      cursor.getString(14),
      cursor.getString(15),
      cursor.getString(16),
      cursor.getString(17),
      cursor.getString(18),
      cursor.getString(19),
      cursor.getString(20)
    )
  }

  /**
   * Uses the same positional mapping as getAll, but through GetByIdQuery, which binds the id and
   * returns at most one row.
   */
  fun <T : Any> getById(id: String, mapper: (
    id: String,
    title: String,
    body: String,
    receivedAt: Long,
    deleted: Long?,
    seen: Long?,
    opened: Long?,
    imageUrl: String?,
    updatedAt: Long,
    actionFirst: String?,
    actionSecond: String?,
    actionThird: String?,
    titleFirst: String?,
    titleSecond: String?,
    titleThird: String?,
    externalId: String?,
    voucherCode: String?,
    voucherTitle: String?,
    voucherTermsOfUse: String?,
    dealCarouselTitle: String?,
    dealCarouselDeeplink: String?,
  ) -> T): Query<T> = GetByIdQuery(id) { cursor ->
    mapper(
      cursor.getString(0)!!,
      cursor.getString(1)!!,
      cursor.getString(2)!!,
      cursor.getLong(3)!!,
      cursor.getLong(4),
      cursor.getLong(5),
      cursor.getLong(6),
      cursor.getString(7),
      cursor.getLong(8)!!,
      cursor.getString(9),
      cursor.getString(10),
      cursor.getString(11),
      cursor.getString(12),
      cursor.getString(13),
      cursor.getString(14),
      cursor.getString(15),
      cursor.getString(16),
      cursor.getString(17),
      cursor.getString(18),
      cursor.getString(19),
      cursor.getString(20)
    )
  }

  /**
   * This is a soft delete: the row stays in the table with deleted set to TRUE, which SQLite
   * stores as 1. mapInboxMessage reads it back as deleted = true, and getAll still returns the
   * row.
   */
  fun markDeleted(timestamp: Long, id: String) {
    driver.execute(-1_518_391_526,
        """UPDATE InboxMessages SET deleted = TRUE, updatedAt = ? WHERE id = ?""", 2) {
          // The indexes 0 and 1 follow the order of the placeholders: the timestamp fills
          // updatedAt, then the id fills the WHERE clause.
          var parameterIndex = 0
          bindLong(parameterIndex++, timestamp)
          bindString(parameterIndex++, id)
        }
    notifyQueries(-1_518_391_526) { emit ->
      emit("InboxMessages")
    }
  }

  /**
   * Same shape as markDeleted, but it sets opened.
   */
  fun markOpened(timestamp: Long, id: String) {
    driver.execute(1_384_277_320,
        """UPDATE InboxMessages SET opened = TRUE, updatedAt = ? WHERE id = ?""", 2) {
          var parameterIndex = 0
          bindLong(parameterIndex++, timestamp)
          bindString(parameterIndex++, id)
        }
    notifyQueries(1_384_277_320) { emit ->
      emit("InboxMessages")
    }
  }

  /**
   * Same shape as markDeleted, but it sets seen.
   */
  fun markSeen(timestamp: Long, id: String) {
    driver.execute(560_207_642,
        """UPDATE InboxMessages SET seen = TRUE, updatedAt = ? WHERE id = ?""", 2) {
          var parameterIndex = 0
          bindLong(parameterIndex++, timestamp)
          bindString(parameterIndex++, id)
        }
    notifyQueries(560_207_642) { emit ->
      emit("InboxMessages")
    }
  }

  /**
   * Sets deleted to FALSE (0), which reverses markDeleted on the same row.
   */
  fun markUndeleted(timestamp: Long, id: String) {
    driver.execute(2_105_282_049,
        """UPDATE InboxMessages SET deleted = FALSE, updatedAt = ? WHERE id = ?""", 2) {
          var parameterIndex = 0
          bindLong(parameterIndex++, timestamp)
          bindString(parameterIndex++, id)
        }
    notifyQueries(2_105_282_049) { emit ->
      emit("InboxMessages")
    }
  }

  /**
   * Sets opened to FALSE (0), which reverses markOpened.
   */
  fun markUnopened(timestamp: Long, id: String) {
    driver.execute(-1_685_418_623,
        """UPDATE InboxMessages SET opened = FALSE, updatedAt = ? WHERE id = ?""", 2) {
          var parameterIndex = 0
          bindLong(parameterIndex++, timestamp)
          bindString(parameterIndex++, id)
        }
    notifyQueries(-1_685_418_623) { emit ->
      emit("InboxMessages")
    }
  }

  /**
   * Sets seen to FALSE (0), which reverses markSeen.
   */
  fun markUnseen(timestamp: Long, id: String) {
    driver.execute(1_553_660_307,
        """UPDATE InboxMessages SET seen = FALSE, updatedAt = ? WHERE id = ?""", 2) {
          var parameterIndex = 0
          bindLong(parameterIndex++, timestamp)
          bindString(parameterIndex++, id)
        }
    notifyQueries(1_553_660_307) { emit ->
      emit("InboxMessages")
    }
  }

  // Upsert: updates an existing row, then inserts it if it was not there yet.
  fun insert(
    title: String,
    body: String,
    receivedAt: Long,
    deleted: Long?,
    seen: Long?,
    opened: Long?,
    imageUrl: String?,
    updatedAt: Long,
    actionFirst: String?,
    actionSecond: String?,
    actionThird: String?,
    titleFirst: String?,
    titleSecond: String?,
    titleThird: String?,
    externalId: String?,
    voucherCode: String?,
    voucherTitle: String?,
    voucherTermsOfUse: String?,
    dealCarouselTitle: String?,
    dealCarouselDeeplink: String?,
    id: String,
  ) {
    // Both statements run in one transaction, so the UPDATE and the INSERT OR IGNORE commit
    // together, or both roll back if either throws.
    transaction {
      insertInTransaction(title, body, receivedAt, deleted, seen, opened, imageUrl, updatedAt,
          actionFirst, actionSecond, actionThird, titleFirst, titleSecond, titleThird, externalId,
          voucherCode, voucherTitle, voucherTermsOfUse, dealCarouselTitle, dealCarouselDeeplink, id,
          this)
    }
    // Listeners are notified once, after the transaction block has finished, and not from inside
    // insertInTransaction.
    notifyQueries(1_824_581_865) { emit ->
      emit("InboxMessages")
    }
  }

  /**
   * Pairs each link with its title by slot and keeps a slot only when both are non-null. Dropped
   * slots close up: if slot 1 has a null title and slots 2 and 3 are complete, the list holds two
   * actions, and a later upsert stores them in the First and Second columns.
   */
  private fun buildActions(
      action1Link: String?,
      action1Title: String?,
      action2Link: String?,
      action2Title: String?,
      action3Link: String?,
      action3Title: String?
  ) = listOfNotNull(
      if (action1Title != null && action1Link != null) {
          MessageAction(action1Title, action1Link)
      } else {
          null
      },
      if (action2Title != null && action2Link != null) {
          MessageAction(action2Title, action2Link)
      } else {
          null
      },
      if (action3Title != null && action3Link != null) {
          MessageAction(action3Title, action3Link)
      } else {
          null
      },
  )

  // Flags are stored as 0/1 longs; a missing value counts as false.
  @Suppress("LongParameterList")
  private fun mapInboxMessage(
      id: String,
      title: String,
      body: String,
      receivedAt: Long,
      isDeletedLong: Long?,
      isSeenLong: Long?,
      isOpenedLong: Long?,
      imageUrl: String?,
      updatedAt: Long,
      action1Link: String?,
      action2Link: String?,
      action3Link: String?,
      action1Title: String?,
      action2Title: String?,
      action3Title: String?,
      externalId: String?,
      voucherCode: String?,
      voucherTitle: String?,
      voucherTermsOfUse: String?,
      dealCarouselTitle: String?,
      dealCarouselDeeplinkLike: String?,
  ): InboxMessage {
      // The parameters must follow the column order of getAll and getById, where the three links
      // (columns 9 to 11) come before the three titles (12 to 14). The lambda passes them by
      // position, so reordering the parameters would silently swap values. Any flag value other
      // than 1, for example 2, also reads as false.
      return InboxMessage(
          messageId = id,
          title = title,
          body = body,
          receivedAt = receivedAt,
          seen = isSeenLong != null && isSeenLong == 1L,
          deleted = isDeletedLong != null && isDeletedLong == 1L,
          opened = isOpenedLong != null && isOpenedLong == 1L,
          imageUrl = imageUrl,
          updatedAt = updatedAt,
          actions = MessageActions(
              actions = buildActions(
                  action1Link = action1Link,
                  action1Title = action1Title,
                  action2Link = action2Link,
                  action2Title = action2Title,
                  action3Link = action3Link,
                  action3Title = action3Title
              )
          ),
          externalId = externalId,
          voucher = if (voucherTitle != null && voucherCode != null) {
              // A voucher is built only when both title and code are present; termsOfUse may stay
              // null. A stored code with a null title gives voucher = null.
              Voucher(
                  title = voucherTitle,
                  code = voucherCode,
                  termsOfUse = voucherTermsOfUse
              )
          } else {
              null
          },
          dealCarousel = if (dealCarouselTitle != null && dealCarouselDeeplinkLike != null) {
              // Needs both the title and the deeplink. searchFilters is not stored; it is parsed
              // again from the deeplink each time a row is mapped.
              DealCarousel(
                  title = dealCarouselTitle,
                  deeplink = dealCarouselDeeplinkLike,
                  searchFilters = DealSearchFilters.fromDeeplink(
                      dealCarouselDeeplinkLike
                  ),
              )
          } else {
              null
          },
      )
  }

  /**
   * Runs at once and returns every row, soft-deleted ones included, because the SELECT has no
   * WHERE clause.
   */
  override fun getAll(): List<InboxMessage> = getAll(::mapInboxMessage).executeAsList()

  /**
   * Returns null when no row has this id; LIMIT 1 keeps the result to a single row.
   */
  override fun getById(messageId: String): InboxMessage? =
      getById(messageId, ::mapInboxMessage).executeAsOneOrNull()

  /**
   * Booleans are written as 1 or 0. Only the first three actions are stored, through
   * getOrNull(0..2), so a fourth action is lost. A null voucher or carousel writes NULL into all
   * of its columns.
   */
  override fun upsert(inboxMessage: InboxMessage) {
    insert(
        title = inboxMessage.title,
        body = inboxMessage.body,
        receivedAt = inboxMessage.receivedAt,
        deleted = if (inboxMessage.deleted) 1 else 0,
        seen = if (inboxMessage.seen) 1 else 0,
        opened = if (inboxMessage.opened) 1 else 0,
        imageUrl = inboxMessage.imageUrl,
        updatedAt = inboxMessage.updatedAt,
        actionFirst = inboxMessage.actions.actions.getOrNull(0)?.link,
        actionSecond = inboxMessage.actions.actions.getOrNull(1)?.link,
        actionThird = inboxMessage.actions.actions.getOrNull(2)?.link,
        titleFirst = inboxMessage.actions.actions.getOrNull(0)?.title,
        titleSecond = inboxMessage.actions.actions.getOrNull(1)?.title,
        titleThird = inboxMessage.actions.actions.getOrNull(2)?.title,
        externalId = inboxMessage.externalId,
        voucherCode = inboxMessage.voucher?.code,
        voucherTitle = inboxMessage.voucher?.title,
        voucherTermsOfUse = inboxMessage.voucher?.termsOfUse,
        dealCarouselTitle = inboxMessage.dealCarousel?.title,
        dealCarouselDeeplink = inboxMessage.dealCarousel?.deeplink,
        id = inboxMessage.messageId
    )
  }

  /**
   * The DAO passes (messageId, updatedAt), while the mark functions take (timestamp, id), so the
   * arguments are swapped here.
   */
  override fun updateLocalSeen(messageId: String, updatedAt: Long) = markSeen(updatedAt, messageId)

  override fun updateLocalOpened(messageId: String, updatedAt: Long) = markOpened(updatedAt, messageId)

  override fun updateLocalDeleted(messageId: String, updatedAt: Long) = markDeleted(updatedAt, messageId)

  /**
   * The remote variants call the markUn statements, which set the flag to FALSE.
   */
  override fun updateRemoteSeen(messageId: String, updatedAt: Long) = markUnseen(updatedAt, messageId)

  override fun updateRemoteOpened(messageId: String, updatedAt: Long) = markUnopened(updatedAt, messageId)

  override fun updateRemoteDeleted(messageId: String, updatedAt: Long) = markUndeleted(updatedAt, messageId)

  /**
   * A Query that binds one id. It listens on the whole InboxMessages table, so any write that
   * notifies that table re-runs it, even when the write touched a different id.
   */
  private inner class GetByIdQuery<out T : Any>(
    public val id: String,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(mapper) {
    // Listeners are registered by table name; this name must match the one emitted by every
    // write's notifyQueries.
    override fun addListener(listener: Query.Listener) {
      driver.addListener("InboxMessages", listener = listener)
    }

    override fun removeListener(listener: Query.Listener) {
      driver.removeListener("InboxMessages", listener = listener)
    }

    // Each execution runs the SELECT again with the current id bound; the final 1 is the number of
    // placeholders.
    override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> =
        driver.executeQuery(identifier = 872_278_990, sql = """
    |SELECT InboxMessages.id, InboxMessages.title, InboxMessages.body, InboxMessages.receivedAt, InboxMessages.deleted, InboxMessages.seen, InboxMessages.opened, InboxMessages.imageUrl, InboxMessages.updatedAt, InboxMessages.actionFirst, InboxMessages.actionSecond, InboxMessages.actionThird, InboxMessages.titleFirst, InboxMessages.titleSecond, InboxMessages.titleThird, InboxMessages.externalId, InboxMessages.voucherCode, InboxMessages.voucherTitle, InboxMessages.voucherTermsOfUse, InboxMessages.dealCarouselTitle, InboxMessages.dealCarouselDeeplink FROM InboxMessages WHERE id = ? LIMIT 1
    """.trimMargin(), mapper, 1) {
      bindString(0, id)
    }

    override fun toString(): String = "InboxMessages.sq:getById"
  }

  /**
   * Binds the same 21 values twice, in two different orders. The UPDATE takes id last because its
   * WHERE clause comes after the SET list, while the INSERT takes id first to match its column
   * list.
   */
  private fun insertInTransaction(
    insert_title: String,
    insert_body: String,
    insert_receivedAt: Long,
    insert_deleted: Long?,
    insert_seen: Long?,
    insert_opened: Long?,
    insert_imageUrl: String?,
    insert_updatedAt: Long,
    insert_actionFirst: String?,
    insert_actionSecond: String?,
    insert_actionThird: String?,
    insert_titleFirst: String?,
    insert_titleSecond: String?,
    insert_titleThird: String?,
    insert_externalId: String?,
    insert_voucherCode: String?,
    insert_voucherTitle: String?,
    insert_voucherTermsOfUse: String?,
    insert_dealCarouselTitle: String?,
    insert_dealCarouselDeeplink: String?,
    id: String,
    transaction: TransactionWithoutReturn,
  ): Unit {
    driver.execute(1_076_518_490, """
    |UPDATE InboxMessages
    |    SET title = ?,
    |        body = ?,
    |        receivedAt = ?,
    |        deleted = ?,
    |        seen = ?,
    |        opened = ?,
    |        imageUrl = ?,
    |        updatedAt = ?,
    |        actionFirst = ?,
    |        actionSecond = ?,
    |        actionThird = ?,
    |        titleFirst = ?,
    |        titleSecond = ?,
    |        titleThird = ?,
    |        externalId = ?,
    |        voucherCode = ?,
    |        voucherTitle = ?,
    |        voucherTermsOfUse = ?,
    |        dealCarouselTitle = ?,
    |        dealCarouselDeeplink = ?
    |    WHERE id = ?
    """.trimMargin(), 21) {
          // The indexes run from 0 to 20 and must match the count of 21 passed to execute. Adding
          // a column means changing the SQL text, that count and both bind blocks together.
          var parameterIndex = 0
          bindString(parameterIndex++, insert_title)
          bindString(parameterIndex++, insert_body)
          bindLong(parameterIndex++, insert_receivedAt)
          bindLong(parameterIndex++, insert_deleted)
          bindLong(parameterIndex++, insert_seen)
          bindLong(parameterIndex++, insert_opened)
          bindString(parameterIndex++, insert_imageUrl)
          bindLong(parameterIndex++, insert_updatedAt)
          bindString(parameterIndex++, insert_actionFirst)
          bindString(parameterIndex++, insert_actionSecond)
          bindString(parameterIndex++, insert_actionThird)
          bindString(parameterIndex++, insert_titleFirst)
          bindString(parameterIndex++, insert_titleSecond)
          bindString(parameterIndex++, insert_titleThird)
          bindString(parameterIndex++, insert_externalId)
          bindString(parameterIndex++, insert_voucherCode)
          bindString(parameterIndex++, insert_voucherTitle)
          bindString(parameterIndex++, insert_voucherTermsOfUse)
          bindString(parameterIndex++, insert_dealCarouselTitle)
          bindString(parameterIndex++, insert_dealCarouselDeeplink)
          bindString(parameterIndex++, id)
        }
    driver.execute(1_076_518_491, """
    |INSERT OR IGNORE INTO InboxMessages (id, title, body, receivedAt, deleted, seen, opened, imageUrl, updatedAt, actionFirst, actionSecond, actionThird, titleFirst, titleSecond, titleThird, externalId, voucherCode, voucherTitle, voucherTermsOfUse, dealCarouselTitle, dealCarouselDeeplink)
    |    VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?,?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)
    """.trimMargin(), 21) {
          // Here id is bound at index 0 and the deeplink at index 20, the reverse end from the
          // UPDATE block above.
          var parameterIndex = 0
          bindString(parameterIndex++, id)
          bindString(parameterIndex++, insert_title)
          bindString(parameterIndex++, insert_body)
          bindLong(parameterIndex++, insert_receivedAt)
          bindLong(parameterIndex++, insert_deleted)
          bindLong(parameterIndex++, insert_seen)
          bindLong(parameterIndex++, insert_opened)
          bindString(parameterIndex++, insert_imageUrl)
          bindLong(parameterIndex++, insert_updatedAt)
          bindString(parameterIndex++, insert_actionFirst)
          bindString(parameterIndex++, insert_actionSecond)
          bindString(parameterIndex++, insert_actionThird)
          bindString(parameterIndex++, insert_titleFirst)
          bindString(parameterIndex++, insert_titleSecond)
          bindString(parameterIndex++, insert_titleThird)
          bindString(parameterIndex++, insert_externalId)
          bindString(parameterIndex++, insert_voucherCode)
          bindString(parameterIndex++, insert_voucherTitle)
          bindString(parameterIndex++, insert_voucherTermsOfUse)
          bindString(parameterIndex++, insert_dealCarouselTitle)
          bindString(parameterIndex++, insert_dealCarouselDeeplink)
        }
  }
}

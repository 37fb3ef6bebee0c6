/*
 * A transacter over the given driver that declares no queries of its own.
 */
package app.database

import app.cash.sqldelight.TransacterImpl
import app.cash.sqldelight.db.SqlDriver

internal class InboxDriverQueries(
    driver: SqlDriver
) : TransacterImpl(driver)
